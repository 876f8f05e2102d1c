// Stand-in for Google Play services' GoogleApi, the parent of app.telemetry.TelemetryApiClient. Nothing
// sends telemetry, so submit() throws.
package app.client;

import android.content.Context;

import app.api.ApiDescriptor;
import app.task.PendingTask;

public abstract class ApiClient {
    public ApiClient(Context context, ApiDescriptor api, ClientCallbacks callbacks, FailedListener failedListener) {
    }

    protected PendingTask submit(int method, Object call) {
        throw new UnsupportedOperationException();
    }
}
