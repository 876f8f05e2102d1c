// Stand-in for a play-services sign-in parcel (type 24 of MultiTypeParcelCreator). It holds nothing.
package results;

import android.content.Intent;

public final class IntentResult {
    public IntentResult(int version, int resultCode, Intent intent) {
    }
}
