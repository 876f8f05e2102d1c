// Stand-in for play-services-basement's ConnectionResult (type 21 of MultiTypeParcelCreator). It holds nothing.
package connection;

import android.app.PendingIntent;

import app.parcel.MultiTypeParcelCreator;

public final class ResultInfo {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(21);

    public ResultInfo(int version, int code, PendingIntent pendingIntent, String message) {
    }
}
