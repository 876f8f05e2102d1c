/*
 * For kind 18 only, focuses the owner's input field and asks the input method to show the soft
 * keyboard for it; any other kind does nothing.
 */
package app.alarm.ui;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 入力ダイアログの表示後に走る処理です。
 * kind 18 は入力欄にフォーカスを移し、ソフトキーボードを出します。
 */
public final class ShowKeyboardRunnable implements Runnable {
    /** 処理の種類 */
    public final int kind;
    /** 対象の入力ダイアログ */
    public final TextInputDialogFragment owner;

    public ShowKeyboardRunnable(int kind, TextInputDialogFragment owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void run() {
        if (kind == 18) {
            // The keyboard is shown for the focused field, so focus comes first
            EditText editValue = owner.getEditValue();
            editValue.requestFocus();
            // The input method service is taken from the field's own context.
            InputMethodManager imm = (InputMethodManager) editValue.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            // SHOW_IMPLICIT is a request the system may decline, unlike a forced show.
            imm.showSoftInput(editValue, InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
