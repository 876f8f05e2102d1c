/*
 * Forwards text-to-speech progress to the TtsDialog's speech button: onStart and onDone post a
 * TtsIconTintTask to the main looper, 0 to tint and 1 to clear, since these callbacks may arrive
 * on another thread.
 */
package app.alarm.ui;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.UtteranceProgressListener;

public final class TtsProgressListener extends UtteranceProgressListener {
    public final TtsDialog owner;

    public TtsProgressListener(TtsDialog ttsDialog) {
        this.owner = ttsDialog;
    }

    @Override
    public final void onDone(String s) {
        new Handler(Looper.getMainLooper()).post(new TtsIconTintTask(this.owner, 1));
    }

    /**
     * Both error callbacks do nothing, so the tint is not cleared from here after an error.
     */
    @Override
    public final void onError(String s) {
    }

    @Override
    public final void onError(String s, int errorCode) {
    }

    @Override
    public final void onStart(String s) {
        new Handler(Looper.getMainLooper()).post(new TtsIconTintTask(this.owner, 0));
    }
}
