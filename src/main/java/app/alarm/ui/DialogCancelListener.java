/*
 * Cancels the given dialog on a button click, whatever the kind. DialogShowListener passes 0, 1
 * and 2 for its calendar, holiday and TTS dialogs, and only kind 1 also passes the dialog to fi1.g
 * first.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.view.View;

import com.google.android.gms.internal.ads.fi1;

public final class DialogCancelListener implements View.OnClickListener {

  public final int kind;
  public final DialogInterface dialog;

  public DialogCancelListener(final DialogInterface dialog,
                              final int kind) {
    this.kind = kind;
    this.dialog = dialog;
  }

  @Override
  public final void onClick(final View v) {

    switch (kind) {
      case 0:
        // Calling cancel() rather than dismiss() also fires the dialog's cancel listener, such as
        // a DialogFragment's onCancel.
        dialog.cancel();
        break;
      case 1:
        fi1.g(dialog, "$dialog");
        dialog.cancel();
        break;
      default:
        dialog.cancel();
    }
  }
}
