/*
 * Handles two buttons of a TTS dialog, chosen by kind. Kind 0 toggles playback: while the owner's
 * TextToSpeech is speaking, a click stops it and clears the play button's color filter; otherwise
 * it starts the host's alarm setup coroutine. Any other kind opens a confirmation dialog built on
 * the owner's host activity.
 */
package app.alarm.ui;

import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.internal.ads.fi1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import net.raltatia.talking_alarm.R;

import androidx.lifecycle.LifecycleOwnerKt;

/**
 * Click listener for the TTS play button and the add-template button.
 */
public final class TtsButtonClickListener implements View.OnClickListener {

  public final int kind;
  public final TtsDialog owner;
  public final SpeechDialog host;

  public TtsButtonClickListener(final TtsDialog owner,
                                final SpeechDialog host,
                                final int selector) {
    this.kind = selector;
    this.owner = owner;
    this.host = host;
  }

  @Override
  public final void onClick(final View v) {

    switch (kind) {
      case 0: {
        fi1.g(owner, "this$0");
        fi1.g(host, "this$1");

        /* If speaking, stop */
        TextToSpeech tts = owner.tts;
        // A null engine counts as not speaking, so the click starts playback instead.
        if (tts != null && tts.isSpeaking()) {
          TextToSpeech speakingTts = owner.tts;
          if (speakingTts != null) {
            speakingTts.stop();
          }
          ImageView playButton = owner.playButton;
          if (playButton == null) {
            fi1.s("mIbTts");
            throw null;
          }
          playButton.clearColorFilter();
        } else {
          // Running in the owner's lifecycle scope cancels the setup if the dialog's lifecycle
          // ends first.
          BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(owner), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, AlarmSetupContinuationKt.alarmSetupContinuation(host));
        }
        break;
      }
      default: {
        fi1.g(owner, "this$0");
        fi1.g(host, "this$1");
        FragmentActivity hostActivity = owner.hostActivity;
        if (hostActivity == null) {
          fi1.s("mActivity");
          throw null;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(hostActivity);
        builder.setMessage(R.string.msg_add_template);
        // No negative action is set. Only the positive button adds, through DialogClickListener2.
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.setPositiveButton(R.string.str_ok, new DialogClickListener2(host, 1));
        // Calling show() both builds and displays the dialog. The listener returns at once, and
        // the template is added later, when OK is pressed.
        builder.show();
      }
    }
  }
}
