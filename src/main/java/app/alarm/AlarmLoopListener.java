package app.alarm;

import android.media.MediaPlayer;

import com.google.android.gms.internal.ads.fi1;

import net.raltatia.talking_alarm.service.ServiceAlarm;

/**
 * Restarts the alarm sound on each completion until the service's playCount counter reaches
 * loopCount.
 */
public final class AlarmLoopListener implements MediaPlayer.OnCompletionListener {
    public final int loopCount;
    public final ServiceAlarm service;

    public AlarmLoopListener(int loopCount, ServiceAlarm serviceAlarm) {
        this.loopCount = loopCount;
        this.service = serviceAlarm;
    }

    @Override // android.media.MediaPlayer.OnCompletionListener
    public final void onCompletion(MediaPlayer mediaPlayer) {
        ServiceAlarm serviceAlarm = this.service;
        fi1.g(serviceAlarm, "this$0");
        int played = serviceAlarm.playCount;
        // Replay until the configured number of loops has been reached
        if (this.loopCount > played) {
            // Example: with loopCount 3 and playCount 1, the sound restarts at 1 and at 2, then
            // stays stopped at 3.
            serviceAlarm.playCount = played + 1;
            MediaPlayer player = serviceAlarm.mediaPlayer;
            // With no player the counter still advances, but nothing is restarted.
            if (player != null) {
                player.start();
            }
        }
    }
}
