// Stand-in for the Google Mobile Ads SDK's InitializationStatus: the app never reads it.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
