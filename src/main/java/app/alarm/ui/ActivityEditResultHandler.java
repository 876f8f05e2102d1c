/*
 * Applies the results that ActivityEdit gets back from the activities it launches and from its
 * dialogs to the alarm being edited. Each instance carries a kind that picks the branch in
 * onActivityResult: 1 handles the ringtone picker, 2 the storage permission request, and any other
 * value the audio file picker. onFragmentResult ignores kind and switches on the dialog's request
 * key instead, updating the alarm name, the alarm text or the stored storage-permission consent.
 * All paths read and write state held by the activity (dataAlarm, prefs, summary views, permission
 * launcher), which must be set before results arrive. Where the alarm changes, the matching
 * summary view is refreshed afterward.
 */
package app.alarm.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.fragment.app.FragmentResultListener;

import com.google.android.gms.internal.ads.fi1;

import java.util.Map;

import androidx.core.os.BundleCompat;
import app.alarm.store.SettingsPrefs;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.model.DataAlarm;
import net.raltatia.talking_alarm.ui.ActivityEdit;

/**
 * Routes ActivityEdit's activity results by kind and its fragment results by request key in onFragmentResult().
 */
public final class ActivityEditResultHandler implements FragmentResultListener, ActivityResultCallback {
    /**
     * Selects the onActivityResult branch and, with it, the type that output is cast to:
     * ActivityResult for 1 and the default, a Map for 2. Pairing a kind with a result of the other
     * type ends in a ClassCastException.
     */
    public final int kind;
    /**
     * Activity whose alarm, prefs, views and launcher every branch of both callbacks reads or
     * changes.
     */
    public final ActivityEdit activity;

    public ActivityEditResultHandler(ActivityEdit activityEdit, int kind) {
        this.kind = kind;
        this.activity = activityEdit;
    }

    @Override
    public final void onActivityResult(Object output) {
        int kind = this.kind;
        String sound = null;
        ActivityEdit activity = this.activity;
        switch (kind) {
            case 1: {
                // Ringtone picker result
                ActivityResult result = (ActivityResult) output;
                fi1.g(activity, "this$0");
                fi1.g(result, "result");
                // Any other result code leaves the alarm sound unchanged.
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        Bundle extras = data.getExtras();
                        if (extras != null) {
                            // The picked ringtone URI is read from the extras; a null here is
                            // stored below as an empty sound string rather than keeping the
                            // previous sound.
                            Uri uri = BundleCompat.getParcelable(extras, "android.intent.extra.ringtone.PICKED_URI", Uri.class);
                            DataAlarm dataAlarm = activity.dataAlarm;
                            // dataAlarm must be set before any result arrives; if it is still
                            // null, the method ends in a NullPointerException before the alarm or
                            // summary changes.
                            if (dataAlarm == null) {
                                fi1.s("mDataAlarm");
                                throw null;
                            }
                            if (uri != null) {
                                sound = uri.toString();
                            }
                            // The URI text is stored unchanged, with no prefix; for example, a
                            // null URI stores "" while a picked one stores exactly uri.toString().
                            dataAlarm.setAlarmSound(sound == null ? "" : sound);
                            // Runs after the setter so the summary reads the new sound.
                            activity.updateSoundSummary();
                        }
                    }
                }
                return;
            }
            case 2: {
                // Storage permission request result
                Map<?, ?> map = (Map<?, ?>) output;
                fi1.g(activity, "this$0");
                fi1.g(map, "result");
                // The map holds one entry per requested permission with its grant result. The loop
                // stops at the first denied entry, so at most one toast appears however many were
                // refused, and an empty map shows none.
                for (Map.Entry<?, ?> entry : map.entrySet()) {
                    // Unboxing assumes each value is a non-null Boolean.
                    if (!(Boolean) entry.getValue()) {
                        Toast.makeText(activity, R.string.msg_permission_error_storage, Toast.LENGTH_LONG).show();
                        break;
                    }
                }
                // Reached whatever the grant state, so the sound picker opens after a denial too;
                // the toast only informs.
                activity.showSoundPicker();
                return;
            }
            default: {
                // Audio file picker result
                ActivityResult result = (ActivityResult) output;
                fi1.g(activity, "this$0");
                fi1.g(result, "result");
                if (result.getResultCode() == Activity.RESULT_OK) {
                    Intent data = result.getData();
                    if (data != null) {
                        // Unlike the ringtone path, the file URI comes from the intent's data, not
                        // from an extra, and a null URI leaves the sound unchanged.
                        Uri uri = data.getData();
                        if (uri != null) {
                            DataAlarm dataAlarm = activity.dataAlarm;
                            if (dataAlarm == null) {
                                fi1.s("mDataAlarm");
                                throw null;
                            }
                            // The '#' prefix sets file-picker choices apart from ringtone picks,
                            // which are stored bare; for a URI whose text is X the stored sound is
                            // "#X".
                            dataAlarm.setAlarmSound("#" + uri);
                            activity.updateSoundSummary();
                        }
                    }
                }
                return;
            }
        }
    }

    @Override
    public final void onFragmentResult(String requestKey, Bundle bundle) {
        ActivityEdit activity = this.activity;
        fi1.g(activity, "this$0");
        fi1.g(requestKey, "requestKey");
        // The hash is compared first and each match is confirmed with equals, so a key that only
        // shares a hash still falls through; any key other than the three named ones changes
        // nothing.
        int hashCode = requestKey.hashCode();
        if (hashCode != -2122288686) {
            if (hashCode != -2088726076) {
                if (hashCode == -1560794131 && requestKey.equals("DIALOG_PERMISSIONS")) {
                    // A missing "agree" entry reads as false, which records refusal and requests
                    // nothing.
                    boolean agree = bundle.getBoolean("agree");
                    SettingsPrefs prefs = activity.prefs;
                    if (prefs == null) {
                        fi1.s("mPrefs");
                        throw null;
                    }
                    // Consent is saved before any request, so it is stored on refusal as well as
                    // on agreement.
                    prefs.putBoolean("agree_permissions_storage", agree);
                    // On API 33 (TIRAMISU) and later only READ_MEDIA_AUDIO is requested; older
                    // releases request the activity's PERMISSIONS array. Either way the launcher
                    // must already be set.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        if (agree) {
                            ActivityResultLauncher launcher = activity.permissionLauncher;
                            if (launcher == null) {
                                fi1.s("mRegisterRequestPermissionStorage");
                                throw null;
                            }
                            launcher.launch(new String[]{"android.permission.READ_MEDIA_AUDIO"});
                        }
                    } else if (agree) {
                        ActivityResultLauncher launcher = activity.permissionLauncher;
                        if (launcher == null) {
                            fi1.s("mRegisterRequestPermissionStorage");
                            throw null;
                        }
                        launcher.launch(ActivityEdit.PERMISSIONS);
                    }
                }
            } else if (requestKey.equals("DIALOG_TEXT")) {
                DataAlarm dataAlarm = activity.dataAlarm;
                if (dataAlarm == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                // A missing "text" entry yields an empty name rather than null.
                String text = bundle.getString("text", "");
                fi1.f(text, "getString(...)");
                dataAlarm.setAlarmName(text);
                TextView alarmNameSummary = activity.alarmNameSummary;
                if (alarmNameSummary == null) {
                    fi1.s("mTvAlarmNameSummary");
                    throw null;
                }
                // The summary shows the value read back from the alarm after the setter, so it
                // reflects whatever setAlarmName stored.
                DataAlarm currentAlarm = activity.dataAlarm;
                if (currentAlarm == null) {
                    fi1.s("mDataAlarm");
                    throw null;
                }
                alarmNameSummary.setText(currentAlarm.getAlarmName());
            }
        } else if (requestKey.equals("DIALOG_ALARM_TEXT")) {
            DataAlarm dataAlarm = activity.dataAlarm;
            if (dataAlarm == null) {
                fi1.s("mDataAlarm");
                throw null;
            }
            // Same flow as DIALOG_TEXT, but for the alarm text and its own summary view; a missing
            // entry also becomes "".
            String text = bundle.getString("text", "");
            fi1.f(text, "getString(...)");
            dataAlarm.setAlarmText(text);
            TextView alarmTextSummary = activity.alarmTextSummary;
            if (alarmTextSummary == null) {
                fi1.s("mTvAlarmTextSummary");
                throw null;
            }
            DataAlarm currentAlarm = activity.dataAlarm;
            if (currentAlarm == null) {
                fi1.s("mDataAlarm");
                throw null;
            }
            alarmTextSummary.setText(currentAlarm.getAlarmText());
        }
    }
}
