/*
 * A swipe-to-confirm control built entirely in code: a trail view, a centred label and a sliding
 * button holding an icon are stacked in that order in the RelativeLayout. onTouchEvent moves the
 * button under the finger and fades the label, while alarmRefreshTask stretches the trail to the
 * button's centre. On release the button either widens to fill the frame, with completion handled
 * by SwipeAnimatorListener, or slides back to the left. While swiped is true, moves are ignored
 * and a release collapses the widened button to the width saved in initialButtonWidth.
 */
package net.raltatia.talking_alarm.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.alarm.ui.Marker;
import app.alarm.ui.SwipeAnimationListener;
import app.alarm.ui.SwipeAnimatorListener;

import net.raltatia.talking_alarm.R;

/**
 * スライドして操作するボタンです。
 * 中央に文言を置き、左端のボタンを右端近くまでドラッグすると有効になり、リスナーに通知します。
 */
public class SwipeButton extends RelativeLayout {
    /**
     * スワイプが完了して有効になっているかどうかです。
     */
    public boolean swiped;

    /**
     * スライドするボタンのアイコンです。
     */
    public ImageView iconView;

    /**
     * 待機中のアイコンです。
     */
    public Drawable idleIcon;

    /**
     * 有効になったときのアイコンです。
     */
    public Drawable activeIcon;

    /**
     * ボタンの後ろに伸びる軌跡です。
     */
    public View overlay;

    /**
     * スワイプ完了の通知先です。
     */
    public Marker marker;

    /**
     * スライドするボタンです。
     */
    public View slidingButton;

    /**
     * 中央の文言です。
     */
    private TextView centerText;

    /**
     * ドラッグ前のボタンの幅です。
     */
    private int initialButtonWidth;

    /**
     * コンストラクタです。
     *
     * @param context コンテキスト
     */
    public SwipeButton(Context context) {
        this(context, null);
    }

    /**
     * レイアウトから生成するコンストラクタです。
     *
     * @param context コンテキスト
     * @param attrs 属性
     */
    public SwipeButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * スタイルを指定するコンストラクタです。
     *
     * @param context コンテキスト
     * @param attrs 属性
     * @param defStyleAttr スタイル属性
     */
    public SwipeButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The trail sits below the label and the button
        overlay = new View(context);
        overlay.setVisibility(View.GONE);
        // The trail starts hidden with width 0; alarmRefreshTask shows it and sets its width.
        addView(overlay, new LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT));

        centerText = new TextView(context);
        centerText.setText(R.string.str_stop);
        centerText.setGravity(Gravity.CENTER);
        LayoutParams textParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        textParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        addView(centerText, textParams);

        idleIcon = ContextCompat.getDrawable(context, R.drawable.ic_action_alarm);
        activeIcon = ContextCompat.getDrawable(context, R.drawable.ic_action_close);
        iconView = new ImageView(context);
        iconView.setImageDrawable(idleIcon);
        FrameLayout button = new FrameLayout(context);
        // 16 dp converted to pixels: at density 2.5 this is 40 px, and the cast truncates any
        // fraction.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        button.setPadding(padding, 0, padding, 0);
        button.addView(iconView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        slidingButton = button;
        // Added last, so it draws above the label and the trail; its width is the icon plus
        // padding and its height fills the frame.
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * 中央の文言の色を設定します。
     *
     * @param color 色
     */
    public void setCenterTextColor(int color) {
        centerText.setTextColor(color);
    }

    /**
     * スライドするボタンと軌跡の背景を設定します。
     *
     * @param drawable 背景
     */
    public void setButtonBackground(Drawable drawable) {
        slidingButton.setBackground(drawable);
        // The trail takes its own copy, since one drawable cannot serve two views of different sizes
        overlay.setBackground(drawable.getConstantState().newDrawable().mutate());
        // Half alpha lets the frame background show through the trail.
        overlay.setAlpha(0.5f);
    }

    /**
     * ボタンが滑る枠の背景を設定します。
     *
     * @param drawable 背景
     */
    public void setSlidingButtonBackground(Drawable drawable) {
        setBackground(drawable);
    }

    /**
     * スワイプ完了の通知先を設定します。
     *
     * @param listener 通知先
     */
    public void setOnActiveListener(Marker listener) {
        marker = listener;
    }

    /**
     * 軌跡をボタンの位置まで伸ばします。ドラッグとアニメーションの各フレームで呼ばれます。
     */
    public void alarmRefreshTask() {
        overlay.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = overlay.getLayoutParams();
        // The trail ends at the button's horizontal centre: with x 100 and width 80 it becomes 140
        // px wide, so its end stays hidden under the button.
        params.width = (int) (slidingButton.getX() + slidingButton.getWidth() / 2f);
        overlay.setLayoutParams(params);
    }

    /**
     * ボタンのドラッグを処理します。
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View button = slidingButton;
        // Half the button width, used to keep the button centred on the finger and inside the
        // frame.
        float half = button.getWidth() / 2f;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Consuming ACTION_DOWN is what makes the later MOVE, UP and CANCEL events of the
                // gesture reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (swiped) {
                    return true;
                }
                // The button follows the finger once the finger is past its centre
                if (event.getX() > half && event.getX() + half < getWidth()) {
                    // The condition keeps the button fully inside: in a 1000 px frame with a 100
                    // px button, finger positions strictly between 50 and 950 put the left edge
                    // between 0 and 900.
                    button.setX(event.getX() - half);
                    // Label alpha falls as the button's right edge advances: with the edge at half
                    // the width alpha is 1 - 0.65 = 0.35, and it reaches 0 once the edge passes
                    // 1/1.3, about 77%, of the width.
                    centerText.setAlpha(1 - 1.3f * (button.getX() + button.getWidth()) / getWidth());
                    alarmRefreshTask();
                }
                // When the finger passes the right limit, the button is pinned flush against the
                // right edge, but only while its centre is still inside the frame.
                if (event.getX() + half > getWidth() && button.getX() + half < getWidth()) {
                    button.setX(getWidth() - button.getWidth());
                }
                // A finger left of the first half-width snaps the button back to the start.
                if (event.getX() < half) {
                    button.setX(0);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swiped) {
                    collapseButton();
                } else {
                    // Saved before expandButton widens the button, so collapseButton can animate
                    // back to this width.
                    initialButtonWidth = button.getWidth();
                    // Released near the end: complete the swipe; otherwise slide back
                    if (button.getX() + button.getWidth() > getWidth() * 0.85f) {
                        // In a 1000 px frame, the button's right edge must be beyond 850 px for
                        // the swipe to complete.
                        expandButton();
                    } else {
                        moveButtonBack();
                    }
                }
                return true;
            default:
                // Other actions are left unconsumed.
                return false;
        }
    }

    /**
     * ボタンを枠いっぱいに広げ、終わったらスワイプ完了を通知します。
     */
    private void expandButton() {
        // Moves the button to x 0 while widening it from its current width to the frame width,
        // both in one AnimatorSet; each update listener receives this view, its animator and an
        // integer code, and the set listener runs when the animation ends.
        ValueAnimator position = ValueAnimator.ofFloat(slidingButton.getX(), 0f);
        position.addUpdateListener(new SwipeAnimationListener(this, position, 1));
        ValueAnimator width = ValueAnimator.ofInt(slidingButton.getWidth(), getWidth());
        width.addUpdateListener(new SwipeAnimationListener(this, width, 2));
        AnimatorSet set = new AnimatorSet();
        set.playTogether(position, width);
        set.addListener(new SwipeAnimatorListener(this, 1));
        set.start();
    }

    /**
     * 途中で離したボタンを左端に戻します。
     */
    private void moveButtonBack() {
        ValueAnimator position = ValueAnimator.ofFloat(slidingButton.getX(), 0f);
        position.addUpdateListener(new SwipeAnimationListener(this, position, 0));
        // With a single value, the animator starts from the label's current alpha, so a label
        // faded to 0.2 rises back to 1.
        ObjectAnimator alpha = ObjectAnimator.ofFloat(centerText, "alpha", 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(position, alpha);
        set.addListener(new SwipeAnimatorListener(this, 2));
        set.start();
    }

    /**
     * 広げたボタンを元の幅に戻し、待機中に戻します。
     */
    private void collapseButton() {
        // Shrinks from the current width back to initialButtonWidth, the width recorded on the
        // last non-swiped release, or 0 if no such release has happened yet.
        ValueAnimator width = ValueAnimator.ofInt(slidingButton.getWidth(), initialButtonWidth);
        width.addUpdateListener(new SwipeAnimationListener(this, width, 3));
        ObjectAnimator alpha = ObjectAnimator.ofFloat(centerText, "alpha", 1f);
        AnimatorSet set = new AnimatorSet();
        set.playTogether(width, alpha);
        set.addListener(new SwipeAnimatorListener(this, 0));
        set.start();
    }
}
