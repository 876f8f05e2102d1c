/*
 * Sets the keyboard type of an EditTextPreference's field each time the preference binds it,
 * choosing by the kind given at construction.
 */
package util;

import android.text.InputType;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.preference.EditTextPreference;

/**
 * ウェブページ取得設定の入力欄に、項目に合った入力の種類を設定するリスナー。
 * kind は 2 アドレス、3 セレクター、4 要素の番号、5 属性名。
 */
public final class EditTextBindListener implements EditTextPreference.OnBindEditTextListener {

    /** 入力欄の種類 */
    public final int kind;

    public EditTextBindListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBindEditText(@NonNull EditText editText) {
        // Only kinds 2 and 4 get special types, a URI keyboard and digits only; every other value,
        // 3 and 5 included, falls through to plain text.
        switch (kind) {
            case 2:
                editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                break;
            case 4:
                editText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            default:
                editText.setInputType(InputType.TYPE_CLASS_TEXT);
                break;
        }
        // Applied for every kind, so no field accepts line breaks.
        editText.setSingleLine(true);
    }
}
