// Stand-in for play-services-ads' VersionInfoParcel (here named vs), read inside AdOverlayInfoParcel. Only its
// CREATOR is named; it is left unset, because ParcelReader never reads a parcel here.
package com.google.android.gms.internal.ads;

import android.os.Parcelable;

public final class vs {
    public static final Parcelable.Creator<vs> CREATOR = null;
}
