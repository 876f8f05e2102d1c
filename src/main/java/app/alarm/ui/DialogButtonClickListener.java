/*
 * Routes a text-input dialog's button click to its fragment: action 0 submits the input, and any
 * other action asks to confirm cancelling. DialogShowListener attaches action 0 to the positive
 * button and 1 to the negative one.
 */
package app.alarm.ui;

import android.view.View;

import com.google.android.gms.internal.ads.fi1;

public final class DialogButtonClickListener implements View.OnClickListener {

  public final int action;
  public final TextInputDialogFragment owner;

  public DialogButtonClickListener(final TextInputDialogFragment owner,
                                   final int action) {
    this.action = action;
    this.owner = owner;
  }

  @Override
  public final void onClick(final View v) {

    switch (action) {
      case 0:
        fi1.g(owner, "this$0");
        owner.submit();
        break;
      default:
        fi1.g(owner, "this$0");
        owner.confirmCancel();
    }
  }
}
