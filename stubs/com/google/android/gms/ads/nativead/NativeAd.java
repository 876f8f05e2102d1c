// Stand-in for the Google Mobile Ads SDK's NativeAd and its load listener. The AdLoader stand-in never loads
// one, so no instance exists here.
package com.google.android.gms.ads.nativead;

public abstract class NativeAd {
    public abstract void destroy();

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
