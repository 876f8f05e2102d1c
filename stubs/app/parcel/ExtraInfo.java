// Stand-in for a play-services-ads parcel read inside EventRecord. Only its CREATOR is named; it is left
// unset, because ParcelReader never reads a parcel here.
package app.parcel;

import android.os.Parcelable;

public final class ExtraInfo {
    public static final Parcelable.Creator<ExtraInfo> CREATOR = null;
}
