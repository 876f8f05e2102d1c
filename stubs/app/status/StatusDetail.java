// Stand-in for Google Play services' Feature as the telemetry client names it: an empty value.
package app.status;

public final class StatusDetail {
}
