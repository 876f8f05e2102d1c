/*
 * Reacts to the end of an alarm utterance according to the alarm's text loop setting. A textLoop
 * of 1 schedules the next text start through TalkingAlarmUtils. A value of 2 or more finishes the
 * service. Any other value, such as 0, does nothing. The start and error callbacks only check
 * their argument.
 */
package app.alarm;

import android.speech.tts.UtteranceProgressListener;

import com.google.android.gms.internal.ads.fi1;

import app.util.TalkingAlarmUtils;

import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.service.ServiceAlarm;

public final class SpeechProgressListener extends UtteranceProgressListener {
    public final DataAlarm alarm;
    public final ServiceAlarm service;

    public SpeechProgressListener(DataAlarm dataAlarm, ServiceAlarm serviceAlarm) {
        this.alarm = dataAlarm;
        this.service = serviceAlarm;
    }

    @Override
    public final void onDone(String utteranceId) {
        fi1.g(utteranceId, "utteranceId");
        DataAlarm dataAlarm = this.alarm;
        int textLoop = dataAlarm.getTextLoop();
        ServiceAlarm serviceAlarm = this.service;
        // textLoop is read fresh for each test, so both comparisons see the current value.
        if (textLoop == 1) {
            TalkingAlarmUtils.scheduleTextStart(serviceAlarm, dataAlarm);
        } else if (dataAlarm.getTextLoop() >= 2) {
            serviceAlarm.finishService(true);
        }
    }

    @Override
    public final void onError(String utteranceId) {
        fi1.g(utteranceId, "utteranceId");
    }

    @Override
    public final void onStart(String utteranceId) {
        fi1.g(utteranceId, "utteranceId");
    }
}
