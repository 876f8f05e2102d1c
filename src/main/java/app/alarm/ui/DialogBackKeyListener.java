package app.alarm.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;

import com.google.android.gms.internal.ads.fi1;

public final class DialogBackKeyListener implements DialogInterface.OnKeyListener {
    public final InfoDialog dialog;
    public final FinishDialog owner;

    public DialogBackKeyListener(FinishDialog finishDialog, InfoDialog infoDialog) {
        this.owner = finishDialog;
        this.dialog = infoDialog;
    }

    @Override
    public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        fi1.g(this.owner, "this$0");
        InfoDialog infoDialog = this.dialog;
        fi1.g(infoDialog, "$this_apply");
        fi1.g(keyEvent, "keyEvent");
        // Back key released: report finish to the caller and close
        if (keyEvent.getAction() != KeyEvent.ACTION_UP || keyCode != KeyEvent.KEYCODE_BACK) {
            // Only ACTION_UP with KEYCODE_BACK is handled. Key down and all other keys
            // return false and pass through.
            return false;
        }
        androidx.fragment.app.FragmentManager fragmentManager = this.owner.getParentFragmentManager();
        String str = this.owner.getTag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_finish", true);
        // With no tag nothing is sent, but the dialog still closes.
        if (str != null) {
            fragmentManager.setFragmentResult(str, bundle);
        }
        infoDialog.dismiss();
        // Returning true consumes the back key, so the default back handling does not also run.
        return true;
    }
}
