/*
 * Handles broadcasts for a running ServiceAlarm, choosing its behaviour from the action code fixed
 * at construction. Code 0 ends playback, drops the keep-screen-on flag and, when auto-snooze still
 * has snoozes left, schedules a snooze before finishing; the service then stops itself. Code 1
 * reads an "action" extra and routes it to snooze-and-finish or finish, passing the is_notice
 * flag. Any other code expands the alarm text into a spoken and a displayed string, queues the
 * first for speech and shows the second in the alarm activity.
 */
package app.alarm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.android.gms.internal.ads.fi1;

import app.alarm.listener.ActionRunnable;

import app.alarm.ui.AlarmActivityHolder;

import app.util.TalkingAlarmUtils;

import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.service.ServiceAlarm;

public final class AlarmReceiver extends BroadcastReceiver {
    public final int action;
    public final ServiceAlarm service;

    public AlarmReceiver(int action, ServiceAlarm serviceAlarm) {
        this.action = action;
        this.service = serviceAlarm;
    }

    @Override // android.content.BroadcastReceiver
    public final void onReceive(Context context, Intent intent) {
        // The action code is fixed per receiver instance, so each instance always takes the same
        // branch.
        int action = this.action;
        ServiceAlarm serviceAlarm = this.service;
        switch (action) {
            case 0:
                fi1.g(context, "context");
                fi1.g(intent, "intent");
                // Playback is stopped before the window flag is cleared and before any snooze
                // decision.
                serviceAlarm.stopPlayback(true);
                AlarmActivityHolder alarmActivityHolder = serviceAlarm.activityRef;
                if (alarmActivityHolder != null) {
                    alarmActivityHolder.activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
                DataAlarm dataAlarm = serviceAlarm.alarmData;
                // snoozeState < snoozeCnt + 1 means snoozeState <= snoozeCnt. With snoozeCnt 2,
                // states 0, 1 and 2 still snooze and state 3 does not.
                if (dataAlarm != null && dataAlarm.getAutoSnooze() && dataAlarm.getSnoozeState() < dataAlarm.getSnoozeCnt() + 1) {
                    // Test runs never schedule a real snooze but still finish the service.
                    if (!serviceAlarm.isTest) {
                        serviceAlarm.scheduleSnooze(dataAlarm);
                    }
                    serviceAlarm.finishService(true);
                }
                // Runs on every path through code 0, whether or not a snooze was handled.
                serviceAlarm.stopSelf();
                return;
            case 1:
                fi1.g(context, "context");
                fi1.g(intent, "intent");
                String stringExtra = intent.getStringExtra("action");
                // Any other or missing action extra falls through and the broadcast is ignored. A
                // missing is_notice extra counts as false.
                if (fi1.c("net.raltatia.talking_alarm.ACTION_SNOOZE", stringExtra)) {
                    serviceAlarm.snoozeAndFinish(intent.getBooleanExtra("is_notice", false));
                    return;
                } else if (fi1.c("net.raltatia.talking_alarm.ACTION_STOP", stringExtra)) {
                    serviceAlarm.finishService(intent.getBooleanExtra("is_notice", false));
                    return;
                } else {
                    return;
                }
            default:
                fi1.g(context, "context");
                fi1.g(intent, "intent");
                DataAlarm alarmData = serviceAlarm.alarmData;
                if (alarmData != null) {
                    // Index 0 of the result is spoken and index 1 is displayed, so the two can
                    // differ.
                    String[] alarmTexts = TalkingAlarmUtils.expandPlaceholders(context, serviceAlarm.isError, alarmData.getAlarmName(), alarmData.getHour(), alarmData.getMinute(), alarmData.getAlarmText());
                    TextToSpeech textToSpeech = serviceAlarm.textToSpeech;
                    if (textToSpeech != null) {
                        // QUEUE_ADD queues this behind any speech already in progress.
                        textToSpeech.speak(alarmTexts[0], TextToSpeech.QUEUE_ADD, null, "alarm_text");
                    }
                    AlarmActivityHolder textHolder = serviceAlarm.activityRef;
                    if (textHolder != null) {
                        String displayText = alarmTexts[1];
                        fi1.g(displayText, "speechText");
                        View view = textHolder.activity.alarmText;
                        if (view != null) {
                            // The text update is queued on the view's message queue rather than
                            // applied in the receiver directly.
                            view.post(new ActionRunnable(textHolder.activity, 10, displayText));
                        } else {
                            // A holder whose text view is null ends in an exception here instead
                            // of being skipped.
                            fi1.s("mTvAlarmText");
                            throw null;
                        }
                    }
                    AlarmActivityHolder marqueeHolder = serviceAlarm.activityRef;
                    if (marqueeHolder != null) {
                        TextView textView = marqueeHolder.activity.alarmText;
                        if (textView != null) {
                            // A TextView must be selected for marquee scrolling to run.
                            textView.setSelected(true);
                            return;
                        } else {
                            fi1.s("mTvAlarmText");
                            throw null;
                        }
                    }
                    return;
                }
                return;
        }
    }
}
