/*
 * Runs the startup work of ServiceInit as a coroutine body. It loads the alarm chosen by the
 * intent's recno. If a TTS package is configured and the alarm text is not blank, it counts the
 * data tokens the text refers to (#WF, #WC, #H1 to #H5), sizes a latch to that count and fetches
 * each source in turn. It keeps the latch, the tray prefs and the error flag on the ServiceInit
 * instance. It then starts ServiceAlarm in the foreground with the alarm, the test and snooze
 * flags and the error flag, and stops ServiceInit.
 */
package app.alarm;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.google.android.gms.internal.ads.fi1;
import kotlin.ResultKt;

import app.alarm.store.ViewHelper;

import app.util.TalkingAlarmUtils;
import app.util.TrayPrefs;

import kotlin.coroutines.Continuation;

import kotlin.Unit;

import java.util.concurrent.CountDownLatch;

import kotlin.coroutines.jvm.internal.SuspendLambda;

import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.service.ServiceAlarm;
import net.raltatia.talking_alarm.service.ServiceInit;

import kotlin.jvm.functions.Function2;

import prefs.PreferenceNames;

import text.StringUtils;

public final class ServiceInitJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Intent intent;
    public final ServiceInit init;

    public ServiceInitJob(ServiceInit init, Intent intent, Continuation completion) {
        // Arity 2 matches the two-argument invoke below.
        super(2, completion);
        this.init = init;
        this.intent = intent;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        // A fresh job is built for each run, reusing the same service and intent.
        return new ServiceInitJob(this.init, this.intent, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Runs the body synchronously on the calling thread and always returns Unit, whatever the
        // body returns.
        ServiceInitJob serviceInitJob = (ServiceInitJob) create(obj, (Continuation) obj2);
        Unit unit = Unit.INSTANCE;
        serviceInitJob.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // A failed resumption value is rethrown before any work starts.
        ResultKt.throwOnFailure(obj);
        ServiceInit serviceInit = this.init;
        serviceInit.getClass();
        // The same preferences supply both the TTS package name here and the http_agent value used
        // later.
        SharedPreferences sharedPreferences = serviceInit.getSharedPreferences(PreferenceNames.defaultName(serviceInit), Context.MODE_PRIVATE);
        serviceInit.serviceHelper = new TrayPrefs(serviceInit);
        // A missing recno extra loads the alarm for record 0.
        int recno = this.intent.getIntExtra("recno", 0);
        DataAlarm loadAlarm = TalkingAlarmUtils.loadAlarm(serviceInit, recno);
        String ttsPackageName = sharedPreferences.getString("tts_package_name", "");
        fi1.d(ttsPackageName);
        boolean noTtsPackage = StringUtils.isBlank(ttsPackageName);
        // A blank TTS package or blank alarm text skips all fetching. is_error then carries
        // whatever hasError already holds.
        if (!noTtsPackage && !StringUtils.isBlank(loadAlarm.getAlarmText())) {
            try {
                // One latch count per data source the alarm text refers to
                String alarmText = loadAlarm.getAlarmText();
                fi1.g(alarmText, "alarmText");
                // Each token counts once, however often it appears. For "Hi #WF, #H2 and #H4" the
                // count is 1, plus 0 for #WC, plus 2 for the #H tokens, giving a latch of 3.
                int latchCount = StringUtils.contains(alarmText, "#WF") ? 1 : 0;
                String alarmText2 = loadAlarm.getAlarmText();
                fi1.g(alarmText2, "alarmText");
                if (StringUtils.contains(alarmText2, "#WC")) {
                    latchCount++;
                }
                // Only #H1 to #H5 are considered; #H0 and #H6 are never counted or fetched.
                for (int index = 1; index < 6; index++) {
                    String alarmText3 = loadAlarm.getAlarmText();
                    fi1.g(alarmText3, "alarmText");
                    if (StringUtils.contains(alarmText3, "#H" + index)) {
                        latchCount++;
                    }
                }
                // The latch must exist before the fetch blocks below, since each block counts it
                // down.
                serviceInit.startLatch = new CountDownLatch(latchCount);
                // Reset here, so hasError reflects only failures from this run's fetches.
                serviceInit.hasError = false;
                String alarmText4 = loadAlarm.getAlarmText();
                fi1.g(alarmText4, "alarmText");
                if (StringUtils.contains(alarmText4, "#WF")) {
                    TrayPrefs trayPrefs = serviceInit.serviceHelper;
                    if (trayPrefs == null) {
                        fi1.s("mTrayPrefs");
                        throw null;
                    }
                    ((ViewHelper) trayPrefs.store).put("weather_forecast", "");
                    // Each failed fetch sets hasError, so is_error reports any failure of this run.
                    serviceInit.hasError |= !TalkingAlarmUtils.fetchWeatherForecast(serviceInit);
                    CountDownLatch countDownLatch = serviceInit.startLatch;
                    if (countDownLatch == null) {
                        fi1.s("mCountDownLatch");
                        throw null;
                    }
                    countDownLatch.countDown();
                }
                String alarmText5 = loadAlarm.getAlarmText();
                fi1.g(alarmText5, "alarmText");
                if (StringUtils.contains(alarmText5, "#WC")) {
                    TrayPrefs trayPrefs2 = serviceInit.serviceHelper;
                    if (trayPrefs2 == null) {
                        fi1.s("mTrayPrefs");
                        throw null;
                    }
                    ((ViewHelper) trayPrefs2.store).put("weather_conditions", "");
                    serviceInit.hasError |= !TalkingAlarmUtils.fetchWeatherConditions(serviceInit);
                    CountDownLatch countDownLatch2 = serviceInit.startLatch;
                    if (countDownLatch2 == null) {
                        fi1.s("mCountDownLatch");
                        throw null;
                    }
                    countDownLatch2.countDown();
                }
                int index = 1;
                // http.agent is a process-wide system property. It is set once, only when at least
                // one #H token is present, and before the first page fetch.
                boolean agentSet = false;
                while (index < 6) {
                    String alarmText6 = loadAlarm.getAlarmText();
                    fi1.g(alarmText6, "alarmText");
                    if (StringUtils.contains(alarmText6, "#H" + index)) {
                        if (!agentSet) {
                            // Use the configured user agent for the page fetches
                            String httpAgent = sharedPreferences.getString("http_agent", "");
                            fi1.d(httpAgent);
                            System.setProperty("http.agent", httpAgent);
                            agentSet = true;
                        }
                        TrayPrefs trayPrefs3 = serviceInit.serviceHelper;
                        if (trayPrefs3 == null) {
                            fi1.s("mTrayPrefs");
                            throw null;
                        }
                        // The stored value for this index is emptied before its fetch, just as the
                        // weather keys are above.
                        trayPrefs3.putParsedSetting(index, "");
                        serviceInit.hasError |= !TalkingAlarmUtils.fetchParsedSetting(serviceInit, index);
                        CountDownLatch countDownLatch3 = serviceInit.startLatch;
                        if (countDownLatch3 == null) {
                            fi1.s("mCountDownLatch");
                            throw null;
                        }
                        countDownLatch3.countDown();
                    }
                    index++;
                }
                CountDownLatch countDownLatch4 = serviceInit.startLatch;
                if (countDownLatch4 == null) {
                    fi1.s("mCountDownLatch");
                    throw null;
                }
                // The fetches run one after another on this thread and count down as they go, so
                // when all succeed the count is already zero and await returns at once.
                countDownLatch4.await();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Intent intent = new Intent(serviceInit, ServiceAlarm.class);
        intent.setAction("net.raltatia.talking_alarm.ACTION_START");
        intent.putExtra("data_alarm", loadAlarm);
        intent.putExtra("test", this.intent.getBooleanExtra("test", false));
        intent.putExtra("snooze", this.intent.getBooleanExtra("snooze", false));
        intent.putExtra("is_error", serviceInit.hasError);
        // A service started this way must call startForeground soon after it starts, or the system
        // stops it.
        serviceInit.startForegroundService(intent);
        // ServiceInit stops itself right after handing off, keeping none of the loaded state.
        serviceInit.stopSelf();
        return Unit.INSTANCE;
    }
}
