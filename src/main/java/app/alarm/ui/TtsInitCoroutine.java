/*
 * Fetches the content a TTS dialog's text refers to before it is spoken. Text and activity come
 * from the speech field, while the fresh TrayPrefs, latch and fetchFailed are written to the
 * TtsDialog returned by the owner's getSpeech. Fetching happens only when a TTS engine package is
 * saved and the text is not blank: weather forecast (#WF), weather conditions (#WC) and headline
 * slots #H1 to #H5 found in the text are each emptied and refetched. A CountDownLatch sized to the
 * placeholders found is counted down after each fetch and awaited at the end.
 */
package app.alarm.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.EditText;

import com.google.android.gms.internal.ads.fi1;
import kotlin.ResultKt;

import app.util.TalkingAlarmUtils;
import app.util.TrayPrefs;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import java.util.concurrent.CountDownLatch;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import preference.PreferenceNames;
import text.StringUtils;

public final class TtsInitCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
   public final TtsDialog speech;
   public final SpeechDialog owner;
   public TtsInitCoroutine(SpeechDialog speechDialog, TtsDialog ttsDialog, Continuation continuation) {
      super(2, continuation);
      this.owner = speechDialog;
      this.speech = ttsDialog;
   }

   @Override
   public final Continuation create(Object obj, Continuation continuation) {
      return new TtsInitCoroutine(this.owner, this.speech, continuation);
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      // invoke always returns Unit, whatever invokeSuspend returns.
      TtsInitCoroutine coroutine = (TtsInitCoroutine) this.create(obj, (Continuation) obj2);
      Unit unit = Unit.INSTANCE;
      coroutine.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object obj) {
      ResultKt.throwOnFailure(obj);
      TtsDialog ttsDialog = this.speech;
      androidx.fragment.app.FragmentActivity hostActivity = ttsDialog.hostActivity;
      if (hostActivity == null) {
         fi1.s("mActivity");
         throw null;
      }
      EditText textInput = ttsDialog.textInput;
      if (textInput == null) {
         fi1.s("mEtValue");
         throw null;
      }
      String text = StringUtils.trim(textInput.getText().toString()).toString();
      SpeechDialog speechDialog = this.owner;
      speechDialog.getClass();
      SharedPreferences ttsPrefs = hostActivity.getSharedPreferences(PreferenceNames.defaultName(hostActivity), Context.MODE_PRIVATE);
      TrayPrefs trayPrefs = new TrayPrefs(hostActivity);
      TtsDialog ttsDialog2 = speechDialog.getSpeech();
      ttsDialog2.helper = trayPrefs;
      String packageName = ttsPrefs.getString("tts_package_name", "");
      fi1.d(packageName);
      // An empty or missing tts_package_name, or blank text, skips all fetching; the TrayPrefs is
      // still installed.
      if (!StringUtils.isBlank(packageName) && !StringUtils.isBlank(text)) {
         try {
            // One latch count per weather or headline placeholder in the text
            int count = StringUtils.contains(text, "#WF") ? 1 : 0;
            if (StringUtils.contains(text, "#WC")) {
               count++;
            }

            // Only slots 1 to 5 are checked; the bound 6 is exclusive.
            for (int index = 1; index < 6; ++index) {
               if (StringUtils.contains(text, "#H" + index)) {
                  ++count;
               }
            }

            // The count must equal the countDown calls below, which repeat the same contains
            // checks in the same order; more counts than calls would leave await blocked, and a
            // count of 0 lets await return at once.
            ttsDialog2.latch = new CountDownLatch(count);
            // Reset so a failure from an earlier run does not carry over into this one.
            ttsDialog2.fetchFailed = false;
            if (StringUtils.contains(text, "#WF")) {
               TrayPrefs helper = ttsDialog2.helper;
               if (helper == null) {
                  fi1.s("mTrayPrefs");
                  throw null;
               }

               helper.put("weather_forecast", "");
               // Each failed fetch sets fetchFailed, so afterwards it tells whether any fetch failed.
               ttsDialog2.fetchFailed |= !TalkingAlarmUtils.fetchWeatherForecast(hostActivity);
               CountDownLatch countDownLatch = ttsDialog2.latch;
               if (countDownLatch == null) {
                  fi1.s("mCountDownLatch");
                  throw null;
               }

               countDownLatch.countDown();
            }

            if (StringUtils.contains(text, "#WC")) {
               TrayPrefs helper = ttsDialog2.helper;
               if (helper == null) {
                  fi1.s("mTrayPrefs");
                  throw null;
               }

               helper.put("weather_conditions", "");
               ttsDialog2.fetchFailed |= !TalkingAlarmUtils.fetchWeatherConditions(hostActivity);
               CountDownLatch countDownLatch = ttsDialog2.latch;
               if (countDownLatch == null) {
                  fi1.s("mCountDownLatch");
                  throw null;
               }

               countDownLatch.countDown();
            }

            // The http.agent system property is set from the saved http_agent preference once,
            // before the first headline fetch, and only when some #H placeholder is present; as a
            // system property it stays set for the whole process.
            boolean agentSet = false;

            for (int index = 1; index < 6; ++index) {
               if (StringUtils.contains(text, "#H" + index)) {
                  if (!agentSet) {
                     String httpAgent = ttsPrefs.getString("http_agent", "");
                     fi1.d(httpAgent);
                     System.setProperty("http.agent", httpAgent);
                     agentSet = true;
                  }

                  TrayPrefs helper = ttsDialog2.helper;
                  if (helper == null) {
                     fi1.s("mTrayPrefs");
                     throw null;
                  }

                  // Each slot's stored value is emptied, then refetched with its slot number 1 to
                  // 5.
                  helper.putSetting(index, "");
                  ttsDialog2.fetchFailed |= !TalkingAlarmUtils.fetchParsedSetting(hostActivity, index);
                  CountDownLatch countDownLatch = ttsDialog2.latch;
                  if (countDownLatch == null) {
                     fi1.s("mCountDownLatch");
                     throw null;
                  }

                  countDownLatch.countDown();
               }
            }

            CountDownLatch countDownLatch1 = ttsDialog2.latch;
            if (countDownLatch1 == null) {
               fi1.s("mCountDownLatch");
               throw null;
            }

            // The fetches above return before each countDown, so by here every count has been used
            // and await returns at once while the counts agree.
            countDownLatch1.await();
         } catch (Exception exception) {
            exception.printStackTrace();
         }
      }

      return Unit.INSTANCE;
   }
}
