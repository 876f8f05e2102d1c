// Stand-in for Google Play services' SafeParcelReader: reads the field-tagged parcels of
// app.parcel.MultiTypeParcelCreator. Nothing in the app reads such parcels, so every member throws.
package parcelreading;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * Every method throws UnsupportedOperationException, whereas SafeParcelReader reads the tagged
 * field from the parcel and moves its position past it, so no caller of this stub ever gets a
 * value back.
 */
public final class ParcelReader {
    public static int readHeader(Parcel parcel) { throw new UnsupportedOperationException(); }
    public static int readSize(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static void skipUnknown(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static void finishRead(Parcel parcel, int end) { throw new UnsupportedOperationException(); }
    public static void ensureSize(Parcel parcel, int header, int size) { throw new UnsupportedOperationException(); }
    public static int readInt(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static long readLong(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static boolean readBoolean(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static String readString(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static IBinder readBinder(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static Bundle readBundle(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static ArrayList<String> readStringList(Parcel parcel, int header) { throw new UnsupportedOperationException(); }
    public static Object readParcelable(Parcel parcel, int header, Parcelable.Creator<?> creator) { throw new UnsupportedOperationException(); }
    public static Object[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<?> creator) { throw new UnsupportedOperationException(); }
}
