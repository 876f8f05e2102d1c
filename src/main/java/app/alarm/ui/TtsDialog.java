/*
 * Builds a SpeechDialog for the host activity that an outside tap cannot close, with key presses
 * routed through DialogKeyListener. Its public fields hold the TTS engine, a latch, the input
 * views, hour, minute, text and alarm name. Within this class only tts is used, and when the
 * dialog is dismissed the engine is stopped, shut down and cleared.
 */
package app.alarm.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.widget.EditText;
import android.widget.ImageButton;

import com.google.android.gms.internal.ads.fi1;

import java.util.concurrent.CountDownLatch;


public final class TtsDialog extends androidx.fragment.app.DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    public app.util.TrayPrefs helper;
    public CountDownLatch latch;
    public androidx.fragment.app.FragmentActivity hostActivity;
    public ImageButton playButton;
    public TextToSpeech tts;
    public EditText textInput;
    public boolean fetchFailed;
    public int hour = 0;
    public int minute = 0;
    public String text = "";
    public String alarmName = "";
    /**
     * Created once per fragment instance with case 3 and this fragment, so it can update this
     * instance's fields.
     */
    public final TemplateResultListener templateResultListener = new TemplateResultListener(3, this);

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        this.hostActivity = requireActivity();
        androidx.fragment.app.FragmentActivity hostActivity = this.hostActivity;
        if (hostActivity != null) {
            SpeechDialog dialog = new SpeechDialog(this, hostActivity);
            // Only an outside tap is disabled. Back and other keys still go to the
            // DialogKeyListener set below.
            dialog.setCanceledOnTouchOutside(false);
            dialog.setOnKeyListener(new DialogKeyListener(this, 0));
            return dialog;
        } else {
            fi1.s("mActivity");
            throw null;
        }
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        fi1.g(dialog, "dialog");
        // Stop and shutdown run inside try, so an engine error cannot escape the dismissal.
        try {
            TextToSpeech tts = this.tts;
            if (tts != null) {
                if (tts.isSpeaking()) {
                    tts.stop();
                }
                tts.shutdown();
            }
        } catch (Exception e) {
        } finally {
            // The finally block clears tts even when stop or shutdown throws, so a later dismissal
            // never touches an engine that is already shut down.
            this.tts = null;
        }
    }
}
