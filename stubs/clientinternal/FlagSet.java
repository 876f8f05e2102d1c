// Stand-in for play-services-basement's RootTelemetryConfiguration (type 17 of MultiTypeParcelCreator). It holds
// nothing.
package clientinternal;

import app.parcel.MultiTypeParcelCreator;

public final class FlagSet {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(17);

    public FlagSet(int version, boolean enabled, boolean active, int limit, int period) {
    }
}
