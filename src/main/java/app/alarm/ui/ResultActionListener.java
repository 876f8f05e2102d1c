package app.alarm.ui;

import android.view.ViewGroup;

import banner.BannerRequest;
import banner.BannerView;
import banner.BaseBannerView;

import callback.CallbackResult;
import callback.ResultCallback;

import com.google.android.gms.internal.ads.fi1;

import app.alarm.listener.AdRequestBuilder;
import app.util.TalkingAlarmUtils;

import net.raltatia.talking_alarm.ui.ActivityAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import net.raltatia.talking_alarm.ui.ActivityMain;

/**
 * Loads ads after a result comes back. Kind 0 is the alarm screen, 1 the edit screen, and any
 * other value the main screen.
 */
public final class ResultActionListener implements ResultCallback {

  public final int kind;
  public final CoroutineActivity activity;

  public ResultActionListener(final CoroutineActivity activity,
                              final int selector) {
    this.kind = selector;
    this.activity = activity;
  }

  @Override
  public final void onActivityResult(final CallbackResult result) {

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
        // A failure while building the banner is only printed, so the edit screen stays usable
        // without an ad.
        try {
          (edit.adView = new BannerView(edit)).setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
          ViewGroup container = edit.adContainer;
          if (container == null) {
            fi1.s("mAdContainerView");
            throw null;
          }
          // The container is emptied first, so repeated results leave a single banner.
          container.removeAllViews();
          ViewGroup container1 = edit.adContainer;
          if (container1 == null) {
            fi1.s("mAdContainerView");
            throw null;
          }
          container1.addView(edit.adView);
          BaseBannerView adView = edit.adView;
          if (adView != null) {
            // The size is applied before load(), so the request carries it.
            adView.setAdSize(TalkingAlarmUtils.bannerSize(edit));
          }
          BaseBannerView adView1 = edit.adView;
          if (adView1 != null) {
            AdRequestBuilder builder = new AdRequestBuilder(12);
            adView1.load(new BannerRequest(builder));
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
