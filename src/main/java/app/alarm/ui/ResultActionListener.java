/*
 * Once Mobile Ads initialization completes, starts loading a banner for the activity picked by
 * kind. The alarm and main screens load through their own loadAd. The edit screen's banner is
 * built here: a new AdView is stored on the activity, placed as the only child of its ad
 * container, sized by TalkingAlarmUtils.getAdSize, and sent an AdRequest.
 */
package app.alarm.ui;

import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import com.google.android.gms.internal.ads.fi1;

import app.util.TalkingAlarmUtils;

import net.raltatia.talking_alarm.ui.ActivityAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * Loads ads once Mobile Ads is ready. Kind 0 is the alarm screen, 1 the edit screen, and any
 * other value the main screen.
 */
public final class ResultActionListener implements OnInitializationCompleteListener {

  public final int kind;
  public final CoroutineActivity activity;

  public ResultActionListener(final CoroutineActivity activity,
                              final int selector) {
    this.kind = selector;
    this.activity = activity;
  }

  @Override
  public final void onInitializationComplete(final InitializationStatus result) {

    switch (kind) {
      case 0: {
        ActivityAlarm alarm = (ActivityAlarm) activity;
        fi1.g(alarm, "this$0");
        alarm.loadAd();
        break;
      }
      case 1: {
        ActivityEdit edit = (ActivityEdit) activity;
        fi1.g(edit, "this$0");
        try {
          (edit.adView = new AdView(edit)).setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
          ViewGroup container = edit.adContainer;
          if (container == null) {
            fi1.s("mAdContainerView");
            throw null;
          }
          // Clearing the container first means a repeated callback replaces the old banner instead
          // of stacking a second one.
          container.removeAllViews();
          ViewGroup container1 = edit.adContainer;
          if (container1 == null) {
            fi1.s("mAdContainerView");
            throw null;
          }
          container1.addView(edit.adView);
          AdView adView = edit.adView;
          if (adView != null) {
            // The size is applied before loadAd(), so the request carries it.
            adView.setAdSize(TalkingAlarmUtils.getAdSize(edit));
          }
          AdView adView1 = edit.adView;
          if (adView1 != null) {
            adView1.loadAd(new AdRequest.Builder().build());
          }
        } catch (Exception e) {
          e.printStackTrace();
        }
        break;
      }
      default: {
        ActivityMain main = (ActivityMain) activity;
        fi1.g(main, "this$0");
        main.loadAd();
      }
    }
  }
}
