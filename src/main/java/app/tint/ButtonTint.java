package app.tint;

import android.content.res.ColorStateList;
import android.widget.CompoundButton;

import androidx.core.widget.CompoundButtonCompat;

/**
 * ボタンの色合いを取得・設定するクラスです。
 */
public final class ButtonTint {
    private ButtonTint() {
    }

    /**
     * ボタンの色合いを取得します。
     *
     * @param button ボタン
     * @return 色合い（未設定なら null）
     */
    public static ColorStateList getTintList(CompoundButton button) {
        return CompoundButtonCompat.getButtonTintList(button);
    }

    /**
     * ボタンの色合いを設定します。
     *
     * @param button ボタン
     * @param tintList 色合い（null で解除）
     */
    public static void setTintList(CompoundButton button, ColorStateList tintList) {
        CompoundButtonCompat.setButtonTintList(button, tintList);
    }
}
