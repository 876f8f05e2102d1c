// Stand-in for a play-services sign-in parcel (type 27 of MultiTypeParcelCreator). It holds nothing.
package results;

import clientinternal.ConnectionInfo;
import connection.ResultInfo;

public final class CombinedResult {
    public CombinedResult(int version, ResultInfo resultInfo, ConnectionInfo connectionInfo) {
    }
}
