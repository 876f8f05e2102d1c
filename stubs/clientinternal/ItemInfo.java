// Stand-in for play-services-base's MethodInvocation (type 14 of MultiTypeParcelCreator). It holds nothing.
package clientinternal;

import android.os.Parcelable;

import app.parcel.MultiTypeParcelCreator;

public final class ItemInfo {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<ItemInfo> CREATOR = new MultiTypeParcelCreator(14);

    public ItemInfo(int kind, int code, int count, long startMillis, long endMillis, String name, String detail, int category, int duration) {
    }
}
