// Stand-in for Google Play services' TaskApiCall.Builder: the three fields TelemetryApiClient sets, and
// build(). Nothing sends telemetry, so build() throws.
package app.call;

import app.api.RemoteCall;
import app.status.StatusDetail;

public final class CallBuilder {
    public StatusDetail[] features;
    public boolean autoResolve;
    public RemoteCall call;

    public Object build() {
        throw new UnsupportedOperationException();
    }
}
