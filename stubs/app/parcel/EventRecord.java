// Stand-in for a play-services-ads parcel (type 2 of MultiTypeParcelCreator). It holds nothing.
package app.parcel;

import android.os.Bundle;

public final class EventRecord {
    public EventRecord(String name, long time, ExtraInfo extraInfo, Bundle extras, String origin, String detail, String category, String tag) {
    }
}
