/*
 * A Runnable that changes the speech button's tint: index 0 applies the colorSpeech color with
 * SRC_ATOP, any other index clears the filter. TtsProgressListener posts it to the main looper
 * with 0 when an utterance starts and 1 when it is done, so the button is tinted only while
 * speaking.
 */
package app.alarm.ui;

import android.graphics.PorterDuff;
import android.widget.ImageView;

import com.google.android.gms.internal.ads.fi1;

import androidx.core.content.ContextCompat;
import net.raltatia.talking_alarm.R;

public final class TtsIconTintTask implements Runnable {
   public final int index;
   public final TtsDialog owner;
   public TtsIconTintTask(TtsDialog ttsDialog, int index) {
      this.index = index;
      this.owner = ttsDialog;
   }

   @Override
   public final void run() {
      int index = this.index;
      TtsDialog ttsDialog = this.owner;
      switch(index) {
      case 0: {
         // Speech started: tint the speech button
         fi1.g(ttsDialog, "this$0");
         ImageView ibSpeech = ttsDialog.playButton;
         // Both playButton and hostActivity must be set; if either is null the fi1.s path runs and
         // no tint is applied.
         if (ibSpeech != null) {
            androidx.fragment.app.FragmentActivity hostActivity = ttsDialog.hostActivity;
            if (hostActivity != null) {
               ibSpeech.setColorFilter(ContextCompat.getColor(hostActivity, R.color.colorSpeech), PorterDuff.Mode.SRC_ATOP);
               return;
            }

            fi1.s("mActivity");
            throw null;
         }

         fi1.s("mIbTts");
         throw null;
      }
      default: {
         // Speech finished: remove the tint
         fi1.g(ttsDialog, "this$0");
         ImageView ibSpeech = ttsDialog.playButton;
         if (ibSpeech != null) {
            // Clearing needs no activity, only the button.
            ibSpeech.clearColorFilter();
            return;
         }

         fi1.s("mIbTts");
         throw null;
      }
      }
   }
}
