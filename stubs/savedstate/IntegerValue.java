// Stand-in for an androidx saved-state parcel holding one Integer (type 28 of MultiTypeParcelCreator).
package savedstate;

import android.os.Parcel;

public final class IntegerValue {
    public Integer value;

    public IntegerValue(Parcel parcel) {
    }
}
