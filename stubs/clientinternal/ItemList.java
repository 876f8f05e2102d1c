// Stand-in for play-services-base's TelemetryData (type 13 of MultiTypeParcelCreator). It holds nothing.
package clientinternal;

import java.util.List;

public final class ItemList {
    public ItemList(int version, List<ItemInfo> items) {
    }
}
