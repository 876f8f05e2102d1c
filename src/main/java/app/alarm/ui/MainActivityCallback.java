/*
 * Implements four listener interfaces for ActivityMain in one class and reads and writes the
 * activity's fields directly. onActivityResult handles an alarm returned from the edit screen or
 * the answer to a permission request. onRefresh reloads the list. onFragmentResult reacts to the
 * notification permission dialog and the finish dialog. onNativeAdLoaded stores a loaded ad.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.fi1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Iterator;
import java.util.Map;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.core.os.BundleCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityMain;
import app.alarm.store.SettingsPrefs;
import app.util.TalkingAlarmUtils;

/** Result and ad callbacks of ActivityMain; [kind] selects the handler. */
public final class MainActivityCallback implements
        androidx.fragment.app.FragmentResultListener,
        SwipeRefreshLayout.OnRefreshListener,
        NativeAd.OnNativeAdLoadedListener,
        androidx.activity.result.ActivityResultCallback {

    /**
     * In onActivityResult(), 3 selects the edit result handler and any other value selects the
     * permission map handler. onFragmentResult() and onNativeAdLoaded ignore it.
     */
    public final int kind;
    /**
     * The host activity whose prefs, adapter, list view, launchers and ad fields the handlers use.
     */
    public final ActivityMain activity;

    public MainActivityCallback(ActivityMain activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(Object obj) {
        int kind = this.kind;
        ActivityMain mainActivity = this.activity;

        switch (kind) {
            case 3: {
                ActivityResult result = (ActivityResult) obj;
                fi1.g(mainActivity, "this$0");
                fi1.g(result, "result");
                // Only a RESULT_OK result whose extras hold a "data_alarm" DataAlarm changes the list.
                // If any piece is missing, it returns silently.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data == null) {
                        return;
                    }
                    Bundle extras = data.getExtras();
                    if (extras == null) {
                        return;
                    }
                    DataAlarm dataAlarm = BundleCompat.getParcelable(extras, "data_alarm", DataAlarm.class);
                    if (dataAlarm == null) {
                        return;
                    }
                    try {
                        SettingsPrefs prefs = mainActivity.prefs;
                        if (prefs == null) {
                            fi1.s("mPrefs");
                            throw null;
                        }
                        // Sort setting 0 edits the list in place. Any other sort setting hands the
                        // alarm to MainAlarmUpdateTask in a coroutine launched on the activity.
                        if (prefs.preferences.getInt("sort", 0) == 0) {
                            int scrollPosition = mainActivity.scrollPosition;
                            // MainClickListener sets scrollPosition to -1 before opening the edit
                            // screen for a new alarm, so -1 means append. Any other value is the
                            // row that was edited.
                            if (scrollPosition == -1) {
                                AlarmAdapter alarmAdapter = mainActivity.adapter;
                                if (alarmAdapter == null) {
                                    fi1.s("mAdapter");
                                    throw null;
                                }
                                int size = alarmAdapter.alarms.size();
                                // The alarm is appended at index size: with 3 alarms it goes to
                                // index 3, and only that one row is announced as inserted.
                                alarmAdapter.alarms.add(size, dataAlarm);
                                alarmAdapter.notifyItemRangeInserted(size, 1);
                                RecyclerView view = mainActivity.recyclerView;
                                if (view == null) {
                                    fi1.s("mRvMain");
                                    throw null;
                                }
                                RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
                                if (layoutManager != null) {
                                    AlarmAdapter alarmAdapter2 = mainActivity.adapter;
                    if (alarmAdapter2 == null) {
                        fi1.s("mAdapter");
                        throw null;
                    }
                                    // After the append the last index is the new alarm, so the
                                    // list scrolls to it.
                                    layoutManager.scrollToPosition(alarmAdapter2.alarms.size() - 1);
                                }
                                View view2 = mainActivity.mTvEmpty;
                if (view2 == null) {
                    fi1.s("mTvEmpty");
                    throw null;
                }
                                // The list is no longer empty.
                                view2.setVisibility(View.GONE);
                                // A banner is loaded only when the activity holds none.
                                if (mainActivity.bannerAd == null) {
                                    mainActivity.loadBannerAd();
                                }
                            } else {
                                AlarmAdapter alarmAdapter3 = mainActivity.adapter;
                    if (alarmAdapter3 == null) {
                        fi1.s("mAdapter");
                        throw null;
                    }
                                // The returned alarm replaces the edited row, and only that row is
                                // redrawn.
                                alarmAdapter3.alarms.set(scrollPosition, dataAlarm);
                                alarmAdapter3.notifyItemChanged(scrollPosition);
                            }
                        } else {
                            BuildersKt.launch(mainActivity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, c) -> new MainAlarmUpdateTask(mainActivity, dataAlarm).exec(c));
                        }
                    } catch (Exception e) {
                        // Errors while updating the list are printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }
                return;
            }
            default: {
                // The default handler gets a map from permission name to a granted flag.
                Map map = (Map) obj;
                fi1.g(mainActivity, "this$0");
                fi1.g(map, "result");
                Iterator it = map.entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry entry = (Map.Entry) it.next();
                    String permission = (String) entry.getKey();
                    // The first denied permission ends the loop: a toast is shown and the activity
                    // finishes.
                    if (!((Boolean) entry.getValue()).booleanValue()) {
                        Toast.makeText(mainActivity, R.string.msg_permission_error_notification, Toast.LENGTH_LONG).show();
                        // When Android will not show a rationale for this permission, the app's
                        // system settings page is opened instead, so the user can grant it there.
                        if (!mainActivity.shouldShowRequestPermissionRationale(permission)) {
                            try {
                                Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.parse("package:" + mainActivity.getPackageName()));
                                // NEW_TASK together with CLEAR_TASK starts the settings screen in
                                // a fresh task.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                mainActivity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The activity finishes whether or not the settings page was opened.
                        mainActivity.finish();
                        return;
                    }
                }
                // This is reached only when every entry in the map was granted, or the map was
                // empty.
                TalkingAlarmUtils.requestBatteryOptimizationExemption(mainActivity);
                return;
            }
        }
    }

    /** kind 1: 引っ張って更新したとき、一覧を読み直します。 */
    @Override
    public final void onRefresh() {
        // The refresh coroutine comes from mainRefreshContinuation and runs on the activity's
        // scope.
        BuildersKt.launch(this.activity, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, MainRefreshContinuationKt.mainRefreshContinuation(this.activity));
    }

    @Override
    public final void onFragmentResult(String str, Bundle bundle) {
        ActivityMain mainActivity = this.activity;
        fi1.g(mainActivity, "this$0");
        fi1.g(str, "requestKey");
        // The request key is compared as a value. Keys other than these two are ignored.
        if (fi1.c("DIALOG_PERMISSION_NOTIFICATION", str)) {
            boolean agree = bundle.getBoolean("agree");
            // Below Android 13 (TIRAMISU) the notification answer is neither saved nor acted on.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                SettingsPrefs prefs = mainActivity.prefs;
                if (prefs == null) {
                    fi1.s("mPrefs");
                    throw null;
                }
                // The answer is saved before it is acted on, so it is kept even when the activity
                // finishes.
                prefs.putBoolean("agree_permissions_notification", agree);
                // Declining finishes the activity. Agreeing launches the permission request, whose
                // answer arrives in onActivityResult().
                if (agree) {
                    ActivityResultLauncher<String[]> launcher = mainActivity.mRegisterRequestPermissionNotification;
                    if (launcher != null) {
                        launcher.launch(new String[]{"android.permission.POST_NOTIFICATIONS"});
                        return;
                    } else {
                        fi1.s("mRegisterRequestPermissionNotification");
                        throw null;
                    }
                }
                mainActivity.finish();
                return;
            }
            return;
        } else if (fi1.c("DIALOG_FINISH", str)) {
            // When is_finish is true the activity closes. Otherwise a new native ad may be loaded.
            if (bundle.getBoolean("is_finish")) {
                mainActivity.finish();
                return;
            }
            // With no ad loader, nothing further happens.
            AdLoader adLoader = mainActivity.adLoader;
            if (adLoader != null) {
                try {
                    if (false) {
                        throw (RemoteException) null;
                    } else if (adLoader.isLoading()) {
                        return;
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // A new ad is loaded if the last one was displayed, or if none is stored yet.
                if (bundle.getBoolean("ad_displayed")) {
                    mainActivity.loadNativeAd();
                } else if (mainActivity.nativeAd == null) {
                    mainActivity.loadNativeAd();
                }
            }
        }
    }

    @Override
    public final void onNativeAdLoaded(NativeAd ad) {
        ActivityMain mainActivity = this.activity;
        fi1.g(mainActivity, "this$0");
        // An ad that arrives after the activity is destroyed is not stored; ad.destroy() is called on
        // it instead.
        if (mainActivity.isDestroyed()) {
            try {
                if (false) {
                    throw (RemoteException) null;
                }
                ad.destroy();
            } catch (RemoteException e3) {
                e3.printStackTrace();
            }
        } else {
            // The activity holds the ad, replacing any ad stored before.
            mainActivity.nativeAd = ad;
        }
    }
}
