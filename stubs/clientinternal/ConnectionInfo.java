// Stand-in for play-services-base's ResolveAccountResponse (type 16 of MultiTypeParcelCreator). It holds nothing.
package clientinternal;

import android.os.IBinder;

import app.parcel.MultiTypeParcelCreator;
import connection.ResultInfo;

public final class ConnectionInfo {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(16);

    public ConnectionInfo(int version, IBinder binder, ResultInfo resultInfo, boolean enabled, boolean resolved) {
    }
}
