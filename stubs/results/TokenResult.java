// Stand-in for a play-services sign-in parcel (type 26 of MultiTypeParcelCreator). It holds nothing.
package results;

import clientinternal.AccountRequest;

public final class TokenResult {
    public TokenResult(int version, AccountRequest accountRequest) {
    }
}
