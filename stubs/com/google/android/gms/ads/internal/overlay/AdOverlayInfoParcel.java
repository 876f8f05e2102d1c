// Stand-in for play-services-ads' AdOverlayInfoParcel (type 5 of MultiTypeParcelCreator). It holds nothing.
package com.google.android.gms.ads.internal.overlay;

import android.os.IBinder;

import com.google.android.gms.internal.ads.vs;

import display.DisplayOptions;
import overlay.ServiceInfo;

public final class AdOverlayInfoParcel {
    /**
     * The empty body drops every argument, whereas the real AdOverlayInfoParcel keeps each one in
     * a field.
     */
    public AdOverlayInfoParcel(ServiceInfo serviceInfo, IBinder adBinder, IBinder listenerBinder, IBinder callbackBinder, IBinder viewBinder, String baseUrl, boolean customClose, String html, IBinder controllerBinder, int orientation, int overlayType, String url, vs versionInfo, String debugText, DisplayOptions displayOptions, IBinder eventBinder, String requestId, String adUnitId, String correlationId, IBinder reportBinder, IBinder signalBinder, IBinder queryBinder, boolean privileged) {
    }
}
