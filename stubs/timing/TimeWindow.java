// Stand-in for a play-services sign-in parcel (type 23 of MultiTypeParcelCreator). It holds nothing.
package timing;

import android.os.Bundle;

public final class TimeWindow {
    public TimeWindow(long startTime, long endTime, boolean enabled, String name, String origin, String source, Bundle extras, String tag) {
    }
}
