// Stand-in for a play-services-basement parcel (type 18 of MultiTypeParcelCreator): the four fields it fills.
package clientinternal;

import android.os.Bundle;

import connection.StatusDetail;

public final class ConfigBundle {
    public Bundle extras;
    public StatusDetail[] details;
    public int count;
    public RequestOptions options;
}
