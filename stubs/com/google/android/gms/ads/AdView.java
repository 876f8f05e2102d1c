// Stand-in for the Google Mobile Ads SDK's AdView: a banner that shows nothing (see BaseAdView).
package com.google.android.gms.ads;

import android.content.Context;

public final class AdView extends BaseAdView {
    public AdView(Context context) {
        super(context);
    }
}
