/*
 * Packages the inputs of an app-open ad load so the load can run later on whatever thread executes
 * this Runnable. run copies the fields to locals and passes them, with the fixed load type 1, to a
 * new cc and calls its a(). An IllegalStateException is reported through so under the tag
 * "AppOpenAd.load".
 */
package app.appopen;

import android.content.Context;

import com.google.android.gms.internal.ads.cc;
import com.google.android.gms.internal.ads.md0;
import com.google.android.gms.internal.ads.so;

import request.LoadRequest;

public final class AppOpenAdLoader implements Runnable {
    public final Context context;
    public final String adUnitId;
    public final LoadRequest request;
    public final int loadType = 1;
    public final md0 callback;

    public AppOpenAdLoader(Context context, String adUnitId, LoadRequest request, md0 callback) {
        this.context = context;
        this.adUnitId = adUnitId;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void run() {
        Context ctx = context;
        int type = loadType;
        String id = adUnitId;
        LoadRequest req = request;
        md0 cb = callback;

        try {
            // Only the request's payload is handed on, not the LoadRequest itself.
            new cc(ctx, id, req.payload, type, cb).a();
        } catch (IllegalStateException e) {
            so.a(ctx).d("AppOpenAd.load", e);
        }
    }
}
