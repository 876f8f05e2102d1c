// Stand-in for play-services-base's GoogleSignInAccount (type 10 of MultiTypeParcelCreator). Sign-in is not
// rebuilt: it holds nothing.
package com.google.android.gms.auth.api.signin;

import android.net.Uri;

import com.google.android.gms.common.api.Scope;

import java.util.List;

import app.parcel.MultiTypeParcelCreator;

public final class GoogleSignInAccount {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(10);

    public GoogleSignInAccount(int versionCode, String id, String idToken, String email, String displayName, Uri photoUrl, String serverAuthCode, long expirationTime, String obfuscatedId, List<Scope> grantedScopes, String givenName, String familyName) {
    }
}
