// Stand-in for play-services-basement's Feature (type 22 of MultiTypeParcelCreator). It holds nothing.
package connection;

import app.parcel.MultiTypeParcelCreator;

public final class StatusDetail {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(22);

    public StatusDetail(int version, long value, String name) {
    }
}
