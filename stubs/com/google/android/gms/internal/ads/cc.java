// Stand-in for play-services-ads' app-open ad loader task (here named cc). No ads SDK is served here: a() loads no ad
// and the callback never hears of one.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class cc {
    public cc(Context context, String adUnitId, Object payload, int loadType, md0 callback) {
    }

    public void a() {
    }
}
