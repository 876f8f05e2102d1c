/*
 * Client for the telemetry service API registered under the name ClientTelemetry.API. sendRequest
 * wraps one TelemetryRequest in a remote call, marks the call as needing the TELEMETRY feature and
 * sets autoResolve to false. It then passes the built call to the inherited submit and returns the
 * resulting pending task to the caller.
 */
package app.telemetry;

import android.content.Context;

import app.api.ApiDescriptor;
import app.api.RemoteCall;
import app.call.CallBuilder;
import app.client.ApiClient;
import app.client.ClientCallbacks;
import app.client.FailedListener;
import app.features.TelemetryFeatures;
import app.key.ClientToken;
import app.request.TelemetryRequest;
import app.status.StatusDetail;
import app.task.PendingTask;

/** Telemetry API client. */
public final class TelemetryApiClient extends ApiClient {
    public static final ApiDescriptor API = new ApiDescriptor("ClientTelemetry.API", new TelemetryClientBuilder(0), new ClientToken());

    public TelemetryApiClient(Context context, ApiDescriptor api, ClientCallbacks callbacks, FailedListener failedListener) {
        super(context, api, callbacks, failedListener);
    }

    public PendingTask sendRequest(TelemetryRequest request) {
        CallBuilder builder = new CallBuilder();
        builder.features = new StatusDetail[]{TelemetryFeatures.TELEMETRY};
        builder.autoResolve = false;
        builder.call = new RemoteCall(18, request);
        return submit(2, builder.build());
    }
}
