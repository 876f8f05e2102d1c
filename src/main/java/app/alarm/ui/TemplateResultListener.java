package app.alarm.ui;

import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.FragmentResultListener;

/**
 * 読み上げ文ダイアログが受け取るフラグメント結果のリスナーです。
 * kind 3 は "DIALOG_TEMPLATE" の結果で、選ばれた定型文 "template" をカーソル位置に挿入します。
 */
public final class TemplateResultListener implements FragmentResultListener {
    /** 結果の種類 */
    public final int kind;
    /** 結果を受け取る読み上げ文ダイアログ */
    public final TtsDialog owner;

    public TemplateResultListener(int kind, TtsDialog owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onFragmentResult(String requestKey, Bundle result) {
        if (kind == 3) {
            // Insert the chosen template at the cursor, as the symbol list does
            EditText textInput = owner.textInput;
            textInput.getText().insert(textInput.getSelectionStart(), result.getString("template", ""));
        }
    }
}
