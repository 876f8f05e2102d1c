/*
 * Shows an InfoDialog for the host activity and reports back to the parent fragment manager only
 * when the user cancels it. The result goes out under this fragment's own tag, with "is_finish"
 * false and "ad_displayed" taken from adDisplayed. A restored instance or a configuration change
 * closes the dialog through dismiss(), which does not go through onCancel, so neither case posts a
 * result.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.ads.fi1;

public final class FinishDialog extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set from requireActivity() at the start of onCreateDialog, before the dialog is built.
     */
    public FragmentActivity hostActivity;
    /**
     * Copied into the cancel result as "ad_displayed".
     */
    public boolean adDisplayed;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // A restored instance takes the same dismiss() path as a configuration change.
        if (savedInstanceState != null) {
            dismiss();
        }
        // requireActivity() throws IllegalStateException when the fragment is not attached,
        // instead of returning null.
        this.hostActivity = requireActivity();
        FragmentActivity hostActivity = this.hostActivity;
        if (hostActivity != null) {
            InfoDialog dialog = new InfoDialog(this, hostActivity);
            // The back-key listener gets both this fragment and the dialog, so it can act on
            // either.
            dialog.setOnKeyListener(new DialogBackKeyListener(this, dialog));
            return dialog;
        } else {
            fi1.s("mActivity");
            throw null;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fi1.g(dialog, "dialog");
        FragmentManager fragmentManager = getParentFragmentManager();
        String tag = getTag();
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_finish", false);
        bundle.putBoolean("ad_displayed", this.adDisplayed);
        // A fragment added without a tag has no key to publish under, so cancelling it delivers
        // nothing.
        if (tag != null) {
            fragmentManager.setFragmentResult(tag, bundle);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        fi1.g(newConfig, "newConfig");
        super.onConfigurationChanged(newConfig);
        dismiss();
    }
}
