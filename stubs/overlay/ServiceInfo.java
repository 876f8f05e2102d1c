// Stand-in for play-services-ads' AdLauncherIntentInfoParcel (type 4 of MultiTypeParcelCreator). It holds nothing.
package overlay;

import android.content.Intent;
import android.os.IBinder;

import app.parcel.MultiTypeParcelCreator;

public final class ServiceInfo {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(4);

    /**
     * Every argument is dropped here, unlike the real parcel class, which stores them.
     */
    public ServiceInfo(String action, String url, String mimeType, String packageName, String className, String flags, String extras, Intent intent, IBinder listenerBinder, boolean allowed) {
    }
}
