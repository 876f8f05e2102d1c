/*
 * Builds a TemplateDialog bound to this fragment and its host activity when the dialog is
 * requested, and keeps the activity in mActivity. The dialog is set so that a touch outside it
 * does not cancel it.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;

import com.google.android.gms.internal.ads.fi1;

public final class InputDialogFragment extends androidx.fragment.app.DialogFragment {
    public androidx.fragment.app.FragmentActivity mActivity;
    public TemplateAdapter mAdapter;

    public EditText input;

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        this.mActivity = requireActivity();
        androidx.fragment.app.FragmentActivity activity = this.mActivity;
        if (activity != null) {
            Dialog dialog = new TemplateDialog(this, activity);
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
        // requireActivity() throws when there is no host activity, so this point is never
        // reached.
        fi1.s("mActivity");
        throw null;
    }
}
