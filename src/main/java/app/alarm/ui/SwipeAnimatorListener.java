/*
 * Reacts to the end of a SwipeButton animation, with mode picking the outcome. Mode 0 resets the
 * button to idle and hides its overlay. Mode 1 marks it swiped and shows the active icon, and when
 * a marker is set it also hides the holder's button and starts an AlarmRefreshTask. Any other mode
 * only hides the overlay. Each branch calls the superclass handler first.
 */
package app.alarm.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.fi1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import net.raltatia.talking_alarm.ui.ActivityAlarm;
import net.raltatia.talking_alarm.ui.SwipeButton;

public final class SwipeAnimatorListener extends AnimatorListenerAdapter {
    public final int mode;
    public final SwipeButton button;
    
    public SwipeAnimatorListener(SwipeButton swipeButton, int i) {
        super();
        this.mode = i;
        this.button = swipeButton;
    }
    
    @Override
    public final void onAnimationEnd(Animator animation) {
        int i = this.mode;
        SwipeButton swipeButton = this.button;
        switch (i) {
            case 0: {
                fi1.g(animation, "animation");
                super.onAnimationEnd(animation);
                swipeButton.swiped = false;
                ImageView imageView = swipeButton.iconView;
                fi1.d(imageView);
                Drawable drawable = swipeButton.idleIcon;
                // idleIcon is set on the view as it is, and a null drawable clears the image.
                imageView.setImageDrawable(drawable);
                View overlay = swipeButton.overlay;
                // A missing overlay is skipped, and the reset is still complete.
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                    return;
                }
                return;
            }
            case 1: {
                fi1.g(animation, "animation");
                super.onAnimationEnd(animation);
                swipeButton.swiped = true;
                ImageView imageView2 = swipeButton.iconView;
                fi1.d(imageView2);
                Drawable drawable2 = swipeButton.activeIcon;
                imageView2.setImageDrawable(drawable2);
                Marker marker = swipeButton.marker;
                if (marker != null) {
                    // Any Marker other than SwipeAlarmHolder fails here with
                    // ClassCastException.
                    SwipeAlarmHolder swipeListener = (SwipeAlarmHolder) marker;
                    // INVISIBLE rather than GONE keeps the button's layout space while the refresh
                    // runs.
                    swipeListener.swipeButton.setVisibility(View.INVISIBLE);
                    ActivityAlarm activity = swipeListener.activity;
                    // The refresh runs in a coroutine launched on the activity with an empty
                    // context and default start, so onAnimationEnd returns without waiting for it.
                    BuildersKt.launch(activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new AlarmRefreshTask(activity).exec(c));
                    return;
                }
                return;
            }
            // Modes other than 0 and 1 change neither swiped nor the icon and only hide the
            // overlay.
            default: {
                fi1.g(animation, "animation");
                super.onAnimationEnd(animation);
                View overlay = swipeButton.overlay;
                if (overlay != null) {
                    overlay.setVisibility(View.GONE);
                    return;
                }
                return;
            }
        }
    }
}
