/*
 * Handles key events for two dialog fragments, chosen by kind: kind 0 treats owner as a TtsDialog,
 * and any other kind treats it as a TextInputDialogFragment. In both cases only the release of the
 * Back key is acted on and reported as consumed. Every other key event returns false and keeps its
 * default handling.
 */
package app.alarm.ui;

import android.content.DialogInterface;
import android.view.KeyEvent;

import androidx.fragment.app.DialogFragment;

import com.google.android.gms.internal.ads.fi1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import androidx.lifecycle.LifecycleOwnerKt;

public final class DialogKeyListener implements DialogInterface.OnKeyListener {

  public final int kind;
  public final DialogFragment owner;

  public DialogKeyListener(final DialogFragment owner,
                           final int selector) {
    this.kind = selector;
    this.owner = owner;
  }

  @Override
  public final boolean onKey(final DialogInterface dialog,
                             final int keyCode,
                             final KeyEvent event) {

    boolean consumed = false;

    switch (kind) {
      case 0:

        // The cast fails with ClassCastException if kind 0 is paired with an owner of another
        // type.
        TtsDialog ttsDialog = (TtsDialog) owner;
        fi1.g(ttsDialog, "this$0");
        fi1.g(event, "keyEvent");
        if (event.getAction() == KeyEvent.ACTION_UP &&
                keyCode == KeyEvent.KEYCODE_BACK) {
          // The wait runs in the dialog's lifecycle scope, so it is cancelled when that lifecycle
          // is destroyed instead of outliving the dialog.
          BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(ttsDialog), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new ResumedWaitTask(ttsDialog).exec(c));
          consumed = true;
        }
        break;
      default:
        TextInputDialogFragment inputDialog = (TextInputDialogFragment) owner;
        fi1.g(inputDialog, "this$0");
        fi1.g(event, "keyEvent");
        if (event.getAction() == KeyEvent.ACTION_UP &&
                keyCode == KeyEvent.KEYCODE_BACK) {
          // Back leads to the same cancel confirmation as the negative button, instead of closing
          // the dialog directly.
          inputDialog.confirmCancel();
          consumed = true;
        }
        break;
    }

    return consumed;
  }
}
