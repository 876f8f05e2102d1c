/*
 * Handles taps in a dialog for a TtsDialog. With index 0, a tap on list item which inserts the
 * string at that position of arr_symbol_value into the dialog's text field at the cursor; with any
 * other index the tap dismisses the TTS dialog.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.widget.EditText;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.R;

public final class SymbolInsertClickListener implements DialogInterface.OnClickListener {
    public final int index;
    public final TtsDialog owner;

    public SymbolInsertClickListener(TtsDialog ttsDialog, int i) {
        this.index = i;
        this.owner = ttsDialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int index = this.index;
        TtsDialog ttsDialog = this.owner;
        // Any index other than 0 only calls dismiss().
        switch (index) {
            case 0:
                fi1.g(ttsDialog, "this$0");
                EditText etValue = ttsDialog.textInput;
                // textInput must be set before a pick; when it is null the fi1.s path runs and
                // nothing is inserted.
                if (etValue != null) {
                    // Insert the chosen symbol's value at the cursor
                    etValue.getText().insert(ttsDialog.textInput.getSelectionStart(), ttsDialog.getResources().getStringArray(R.array.arr_symbol_value)[which]);
                    return;
                } else {
                    fi1.s("mEtValue");
                    throw null;
                }
            default:
                ttsDialog.dismiss();
                return;
        }
    }
}
