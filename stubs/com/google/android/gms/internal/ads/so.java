// Stand-in for play-services-ads' crash reporter (here named so): so.a(context).d(tag, error). Nothing reports
// ad crashes here, so d() only logs.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

public final class so {
    public static so a(Context context) {
        return new so();
    }

    public void d(String tag, Throwable error) {
        Log.w(tag, error);
    }
}
