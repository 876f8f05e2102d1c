// Stand-in for Google Play services' Api.AbstractClientBuilder of the telemetry API (picked by
// kind). Nothing builds a telemetry client, so it holds nothing.
package app.telemetry;

public final class TelemetryClientBuilder {
    public TelemetryClientBuilder(int kind) {
    }
}
