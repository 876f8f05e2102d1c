/*
 * Handles clicks on three ActivityMain controls, switching on kind: 0 opens settings, 1 opens the
 * edit screen for a new alarm, and any other value shows the sort choice.
 */
package app.alarm.ui;

import android.content.Intent;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import com.google.android.gms.internal.ads.fi1;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import net.raltatia.talking_alarm.R;
import net.raltatia.talking_alarm.ui.ActivityEdit;
import net.raltatia.talking_alarm.ui.ActivityMain;
import net.raltatia.talking_alarm.ui.ActivitySetting;
import app.alarm.store.SettingsPrefs;

/** Click handler of ActivityMain; [kind] selects settings, a new alarm or the sort dialog. */
public final class MainClickListener implements View.OnClickListener {
    public final int kind;
    public final ActivityMain activity;

    public MainClickListener(ActivityMain activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;
        ActivityMain mainActivity = this.activity;
        switch (kind) {
            case 0: {
                fi1.g(mainActivity, "this$0");
                ActivitySetting.Companion.openSettings(mainActivity);
                return;
            }
            case 1: {
                fi1.g(mainActivity, "this$0");
                // -1 tells the edit result handler in MainActivityCallback to append the returned
                // alarm instead of replacing a row.
                mainActivity.scrollPosition = -1;
                ActivityResultLauncher<Intent> launcher = mainActivity.activityResultLauncher;
                if (launcher == null) {
                    fi1.s("mRegisterEdit");
                    throw null;
                }
                Intent intent = new Intent(mainActivity, ActivityEdit.class);
                // A recno of 0 goes with the new-alarm launch. The result comes back to the
                // callback registered on this launcher.
                intent.putExtra("recno", 0);
                launcher.launch(intent);
                return;
            }
            default: {
                fi1.g(mainActivity, "this$0");
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(mainActivity, 0);
                builder.setTitle(R.string.str_sort);
                CharSequence[] sortNames = mainActivity.getResources().getStringArray(R.array.arr_sort);
                SettingsPrefs prefs = mainActivity.prefs;
                if (prefs == null) {
                    fi1.s("mPrefs");
                    throw null;
                }
                // The saved sort index, 0 by default, preselects the matching entry of arr_sort.
                int checkedSort = prefs.preferences.getInt("sort", 0);
                // Picking an entry goes to MainDialogListener with kind 0.
                MainDialogListener listener = new MainDialogListener(mainActivity, 0);

                builder.setSingleChoiceItems(sortNames, checkedSort, listener);
                builder.setNegativeButton(R.string.str_cancel, null);
                builder.show();
                return;
            }
        }
    }
}
