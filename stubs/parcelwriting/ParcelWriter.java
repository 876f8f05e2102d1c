// Stand-in for Google Play services' SafeParcelWriter: writes the field-tagged parcel of
// MultiTypeParcelCreator.writeClientSettings. Nothing in the app writes such parcels, so every member throws.
package parcelwriting;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every method throws UnsupportedOperationException instead of appending a field header and value
 * to the parcel, as SafeParcelWriter does.
 */
public final class ParcelWriter {
    public static int beginObjectHeader(Parcel parcel, int magic) { throw new UnsupportedOperationException(); }
    public static void finishObjectHeader(Parcel parcel, int start) { throw new UnsupportedOperationException(); }
    public static void writeHeader(Parcel parcel, int id, int size) { throw new UnsupportedOperationException(); }
    public static void writeString(Parcel parcel, int id, String value) { throw new UnsupportedOperationException(); }
    public static void writeBinder(Parcel parcel, int id, IBinder value) { throw new UnsupportedOperationException(); }
    public static void writeBundle(Parcel parcel, int id, Bundle value) { throw new UnsupportedOperationException(); }
    public static void writeParcelable(Parcel parcel, int id, Parcelable value, int flags) { throw new UnsupportedOperationException(); }
    public static void writeTypedArray(Parcel parcel, int id, Object[] values, int flags) { throw new UnsupportedOperationException(); }
}
