// Stand-in for play-services-basement's Scope (type 11 of MultiTypeParcelCreator). It holds nothing.
package com.google.android.gms.common.api;

import android.os.Parcelable;

import app.parcel.MultiTypeParcelCreator;

public final class Scope {
    @SuppressWarnings("unchecked")
    public static final Parcelable.Creator<Scope> CREATOR = new MultiTypeParcelCreator(11);

    public Scope(int version, String scopeUri) {
    }
}
