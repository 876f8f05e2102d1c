// Stand-in for play-services-basement's ConnectionTelemetryConfiguration (type 19 of MultiTypeParcelCreator).
// It holds nothing.
package clientinternal;

import app.parcel.MultiTypeParcelCreator;

public final class RequestOptions {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(19);

    public RequestOptions(FlagSet flagSet, boolean enabled, boolean active, int[] firstArray, int limit, int[] secondArray) {
    }
}
