// Stand-in for Google Play services' feature table of the telemetry API: the one TELEMETRY feature.
package app.features;

import app.status.StatusDetail;

public final class TelemetryFeatures {
    public static final StatusDetail TELEMETRY = new StatusDetail();
}
