/*
 * Click handler that passes one entry of a string array, with the owner's host activity, to
 * TalkingAlarmUtils.openDeveloperMarketPage: index 0 uses values[0], any other index uses
 * values[1]. The constructor keeps the given array itself, so later changes to it show up in
 * clicks. The owner's hostActivity must be set before any click, or the fi1.s path runs.
 */
package app.alarm.ui;

import android.view.View;

import com.google.android.gms.internal.ads.fi1;

import app.util.TalkingAlarmUtils;

public final class ValueCopyClickListener implements View.OnClickListener {
    public final int index;
    public final FinishDialog owner;
    public final String[] values;

    /**
     * For any index other than 0, the array needs at least two entries, or onClick throws
     * ArrayIndexOutOfBoundsException.
     */
    public ValueCopyClickListener(FinishDialog infoDialog, String[] array, int index) {
        this.index = index;
        this.owner = infoDialog;
        this.values = array;
    }

    @Override
    public final void onClick(View view) {
        int index = this.index;
        String[] values = this.values;
        FinishDialog ownerInfoDialog = this.owner;
        switch (index) {
            case 0: {
                fi1.g(ownerInfoDialog, "this$0");
                fi1.g(values, "$values");
                androidx.fragment.app.FragmentActivity hostActivity = ownerInfoDialog.hostActivity;
                if (hostActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                String value = values[0];
                fi1.f(value, "get(...)");
                TalkingAlarmUtils.openDeveloperMarketPage(hostActivity, value);
                return;
            }
            default: {
                fi1.g(ownerInfoDialog, "this$0");
                fi1.g(values, "$values");
                androidx.fragment.app.FragmentActivity hostActivity = ownerInfoDialog.hostActivity;
                if (hostActivity == null) {
                    fi1.s("mActivity");
                    throw null;
                }
                // Example: with values {a, b}, index 0 passes a, while index 1 or 2 both pass b.
                String value = values[1];
                fi1.f(value, "get(...)");
                TalkingAlarmUtils.openDeveloperMarketPage(hostActivity, value);
                return;
            }
        }
    }
}
