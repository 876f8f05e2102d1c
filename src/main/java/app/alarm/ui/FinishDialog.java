package app.alarm.ui;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;

import com.google.android.gms.internal.ads.fi1;

/**
 * When cancelled, this dialog reports is_finish false and the ad_displayed flag as a fragment
 * result keyed by its own tag.
 */
public final class FinishDialog extends androidx.fragment.app.m_2 {
    public static final int DEFAULT_VALUE = 0;
    public androidx.fragment.app.w_2 hostActivity;
    public boolean adDisplayed;

    @Override
    public final Dialog U(Bundle savedInstanceState) {
        // A restored instance takes the same T(false, false) path as a configuration change.
        if (savedInstanceState != null) {
            T(false, false);
        }
        this.hostActivity = M();
        androidx.fragment.app.w_2 hostActivity = this.hostActivity;
        if (hostActivity != null) {
            InfoDialog dialog = new InfoDialog(this, hostActivity);
            dialog.setOnKeyListener(new DialogBackKeyListener(this, dialog));
            return dialog;
        } else {
            fi1.s("mActivity");
            throw null;
        }
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        fi1.g(dialog, "dialog");
        androidx.fragment.app.l0_2 fragmentManager = m();
        String tag = H;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_finish", false);
        bundle.putBoolean("ad_displayed", this.adDisplayed);
        // Without a tag there is no key for the result, so nothing is reported.
        if (tag != null) {
            fragmentManager.V(bundle, tag);
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        fi1.g(newConfig, "newConfig");
        this.M = true;
        T(false, false);
    }
}
