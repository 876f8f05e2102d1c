// Stand-in for Google Play services' TelemetryData request: only named as a parameter type.
package app.request;

public final class TelemetryRequest {
}
