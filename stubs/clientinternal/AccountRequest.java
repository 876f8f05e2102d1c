// Stand-in for play-services-base's ResolveAccountRequest (type 15 of MultiTypeParcelCreator). It holds nothing.
package clientinternal;

import android.accounts.Account;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

import app.parcel.MultiTypeParcelCreator;

public final class AccountRequest {
    public static final MultiTypeParcelCreator CREATOR = new MultiTypeParcelCreator(15);

    public AccountRequest(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
    }
}
