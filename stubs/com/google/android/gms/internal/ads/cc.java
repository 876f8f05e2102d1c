// Stand-in for play-services-ads' app-open ad loader task (R8 name cc). No real ads SDK is here, so a() throws.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class cc {
    public cc(Context context, String adUnitId, Object payload, int loadType, md0 callback) {
    }

    public void a() {
        throw new UnsupportedOperationException();
    }
}
