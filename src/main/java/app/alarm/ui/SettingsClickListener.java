package app.alarm.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.fi1;
import com.google.android.gms.internal.ads.sr0;

import appcompat.DialogParams;
import coroutines.LifecycleScopes;
import dialog.DialogBuilder;
import net.raltatia.talking_alarm.R;
import results.ResultListener;

/**
 * One listener class serves three buttons. index chooses the action: 0 opens the template input
 * dialog, 1 the symbol list, and any other value speaks the text.
 */
public final class SettingsClickListener implements View.OnClickListener {
    public final int index;
    public final TtsDialog owner;

    public SettingsClickListener(TtsDialog ttsDialog, int i) {
        this.index = i;
        this.owner = ttsDialog;
    }

    @Override
    public final void onClick(View v) {
        int index = this.index;
        TtsDialog ttsDialog = this.owner;
        switch (index) {
            case 0:
                fi1.g(ttsDialog, "this$0");
                androidx.fragment.app.l0_2 fragmentManager = ttsDialog.m();
                androidx.fragment.app.s_2 inputDialog = new InputDialogFragment();
                net.raltatia.talking_alarm.R(new Bundle());
                ResultListener speechInputListener = ttsDialog.speakRunnable;
                if (speechInputListener != null) {
                    // Uses DIALOG_TEMPLATE, the same tag the dialog is added with below. This is
                    // skipped when speakRunnable is null.
                    fragmentManager.W("DIALOG_TEMPLATE", ttsDialog, speechInputListener);
                }
                androidx.fragment.app.a_2 transaction = new androidx.fragment.app.a_2(fragmentManager);
                transaction.e(0, inputDialog, "DIALOG_TEMPLATE", 1);
                transaction.d(true);
                try {
                    fragmentManager.y(true);
                    fragmentManager.C();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                fi1.g(ttsDialog, "this$0");
                androidx.fragment.app.w_2 hostActivity = ttsDialog.hostActivity;
                if (hostActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                DialogBuilder builder = new DialogBuilder(hostActivity, R.style.MyAlertDialogTheme_Monospace);
                builder.setTitle(R.string.str_symbol);
                builder.setMessage(null);
                // This is the displayed symbol list. SymbolInsertClickListener inserts from
                // arr_symbol_value at the same position, so both arrays must stay in the same
                // order and length.
                String[] strings = ttsDialog.o().getStringArray(R.array.arr_symbol);
                SymbolInsertClickListener symbolInsertClickListener = new SymbolInsertClickListener(ttsDialog, 0);
                DialogParams params = (DialogParams) builder.params;
                params.items = strings;
                params.onItemClick = symbolInsertClickListener;
                builder.show();
                return;
            default:
                fi1.g(ttsDialog, "this$0");
                int defaultValue = TtsDialog.DEFAULT_VALUE;
                sr0.o(LifecycleScopes.of(ttsDialog), null, new SpeakCoroutine(ttsDialog, null), 3);
                return;
        }
    }
}
