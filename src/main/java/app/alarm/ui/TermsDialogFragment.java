/*
 * Shows the terms dialog and, when the user cancels it, reports a refusal to whoever is listening
 * on this fragment's tag.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.internal.ads.fi1;

public final class TermsDialogFragment extends DialogFragment {

  public FragmentActivity activity;

  @Override
  public final Dialog onCreateDialog(final Bundle savedInstanceState) {

    activity = requireActivity();
    FragmentActivity hostActivity = activity;
    if (hostActivity == null) {
      fi1.s("mActivity");
      throw null;
    }
    Dialog dialog = new InfoDialog(this, hostActivity);
    // Touches outside the dialog do not cancel it, so they cannot trigger onCancel.
    dialog.setCanceledOnTouchOutside(false);

    return dialog;
  }

  @Override
  public final void onCancel(final DialogInterface dialog) {

    fi1.g(dialog, "dialog");

    String requestKey = getTag();

    if (requestKey != null) {
      /* Return result to caller */
      FragmentManager fragmentManager = getParentFragmentManager();
      Bundle result = new Bundle();
      // The agree value is false on every cancel. With no tag, a cancel sends nothing.
      result.putBoolean("agree", false);
      fragmentManager.setFragmentResult(requestKey, result);
    }
  }
}
