/*
 * Finishes setting up an AlertDialog once it is shown, for one of four dialog fragments chosen by
 * kind: 0 calendar, 1 holiday, 2 text input, and any other value TTS. The list dialogs start
 * loading their items in a coroutine and hook the negative button to DialogCancelListener, and the
 * holiday dialog also hooks its positive button. The text-input dialog instead requests the
 * keyboard and routes both buttons to DialogButtonClickListener. The buttons are fetched here, in
 * onShow, because by then the shown dialog has created them.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import androidx.appcompat.app.AlertDialog;

import androidx.lifecycle.LifecycleOwnerKt;

import com.google.android.gms.internal.ads.fi1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

public final class DialogShowListener implements DialogInterface.OnShowListener {

  public final int kind;
  public final AlertDialog target;
  public final DialogFragment owner;

  public DialogShowListener(final AlertDialog dialog,
                            final DialogFragment owner,
                            final int selector) {
    this.kind = selector;
    this.target = dialog;
    this.owner = owner;
  }

  /**
   * Shortcut constructor for the text-input dialog, which always uses kind 2.
   */
  public DialogShowListener(final TextInputDialogFragment inputDialog,
                            final AlertDialog dialog) {
    this.kind = 2;
    this.owner = inputDialog;
    this.target = dialog;
  }

  @Override
  public final void onShow(final DialogInterface dialog) {

    switch (kind) {
      case 0: {
        DialogCalendar calendarDialog = (DialogCalendar) owner;
        fi1.g(target, "$this_apply");
        fi1.g(calendarDialog, "this$0");
        // Launching in the dialog's lifecycle scope ties the load to the dialog, so it is
        // cancelled if the dialog's lifecycle ends first.
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(target), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, ItemListLoadContinuationKt.itemListLoadContinuation(calendarDialog));
        // Setting a click listener on the button view itself replaces AlertDialog's default
        // handler, so a press no longer closes the dialog on its own; only what the listener does
        // happens.
        target.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new DialogCancelListener(dialog, 0));
        break;
      }
      case 1: {
        HolidayDialogFragment holidayDialog = (HolidayDialogFragment) owner;
        fi1.g(target, "$this_apply");
        fi1.g(holidayDialog, "this$0");
        fi1.g(dialog, "dialog");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(target), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> LoadListCoroutineKt.loadListCoroutine(holidayDialog, c));
        target.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new DialogCancelListener(dialog, 1));
        // The update button (the builder's positive one) gets its own handler for the holiday list.
        target.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new DialogClickListener(holidayDialog, target, 2));
        break;
      }
      case 2: {
        TextInputDialogFragment inputDialog = (TextInputDialogFragment) owner;
        fi1.g(inputDialog, "this$0");
        fi1.g(target, "$this_apply");
        View valueView = inputDialog.getEditValue();
        if (valueView == null) {
          fi1.s("mEtValue");
          throw null;
        }
        // Posting to the edit view defers the keyboard request until that view's message queue
        // runs, after the dialog's window is shown.
        valueView.post(new ShowKeyboardRunnable(18, inputDialog));
        target.getButton(DialogInterface.BUTTON_POSITIVE)
                .setOnClickListener(new DialogButtonClickListener(inputDialog, 0));
        target.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new DialogButtonClickListener(inputDialog, 1));
        break;
      }
      default: {
        TtsDialogFragment ttsDialog = (TtsDialogFragment) owner;
        fi1.g(target, "$this_apply");
        fi1.g(ttsDialog, "this$0");
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(target), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, TtsListContinuationKt.ttsListContinuation(ttsDialog));
        target.getButton(DialogInterface.BUTTON_NEGATIVE)
                .setOnClickListener(new DialogCancelListener(dialog, 2));
      }
    }
  }
}
