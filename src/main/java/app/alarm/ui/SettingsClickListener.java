/*
 * Routes a click on a TTS dialog button to one of three actions fixed at construction. The
 * template path pairs a result listener with a new InputDialogFragment on the parent fragment
 * manager, both keyed by DIALOG_TEMPLATE; the symbol path builds an alert list whose picks a
 * SymbolInsertClickListener inserts; the remaining path starts a ResumedWaitTask in the dialog's
 * lifecycle scope, so it is cancelled along with that lifecycle.
 */
package app.alarm.ui;

import android.os.Bundle;
import android.view.View;

import com.google.android.gms.internal.ads.fi1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.fragment.app.FragmentResultListener;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.fragment.app.FragmentTransaction;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import net.raltatia.talking_alarm.R;

/**
 * One listener class serves three buttons. index chooses the action: 0 opens the template input
 * dialog, 1 the symbol list, and any other value runs the close check.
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
                androidx.fragment.app.FragmentManager fragmentManager = ttsDialog.getParentFragmentManager();
                androidx.fragment.app.Fragment inputDialog = new InputDialogFragment();
                inputDialog.setArguments(new Bundle());
                FragmentResultListener speechInputListener = ttsDialog.templateResultListener;
                // Without a listener the input dialog still opens, but its result has no receiver
                // registered here.
                if (speechInputListener != null) {
                    // Uses DIALOG_TEMPLATE, the same tag the dialog is added with below. This is
                    // skipped when templateResultListener is null.
                    fragmentManager.setFragmentResultListener("DIALOG_TEMPLATE", ttsDialog, speechInputListener);
                }
                FragmentTransaction transaction = fragmentManager.beginTransaction();
                transaction.add(inputDialog, "DIALOG_TEMPLATE");
                // commitAllowingStateLoss lets the add go through even after the host's state has
                // been saved, where commit would throw; the dialog may then be missing after a
                // restore.
                transaction.commitAllowingStateLoss();
                try {
                    // Running pending transactions now adds the dialog before onClick returns; an
                    // exception here, such as a transaction already running, is swallowed and the
                    // click simply ends.
                    fragmentManager.executePendingTransactions();
                    return;
                } catch (Exception ignored) {
                    return;
                }
            case 1:
                fi1.g(ttsDialog, "this$0");
                androidx.fragment.app.FragmentActivity hostActivity = ttsDialog.hostActivity;
                // hostActivity must be set before the symbol button is clicked; when it is null no
                // list is shown.
                if (hostActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(hostActivity, R.style.MyAlertDialogTheme_Monospace);
                builder.setTitle(R.string.str_symbol);
                builder.setMessage(null);
                // Labels come from arr_symbol, while SymbolInsertClickListener inserts
                // arr_symbol_value at the same position, so both arrays must keep the same length
                // and order.
                String[] strings = ttsDialog.getResources().getStringArray(R.array.arr_symbol);
                SymbolInsertClickListener symbolInsertClickListener = new SymbolInsertClickListener(ttsDialog, 0);
                builder.setItems(strings, symbolInsertClickListener);
                builder.show();
                return;
            default:
                fi1.g(ttsDialog, "this$0");
                // launch returns at once; ResumedWaitTask runs later in the dialog's lifecycle
                // scope and is cancelled if the dialog's lifecycle is destroyed first.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ttsDialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ResumedWaitTask(ttsDialog).exec(c));
                return;
        }
    }
}
