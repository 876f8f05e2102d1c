// Stand-in for Google Play services' Api.ClientKey of the telemetry API: an empty key.
package app.key;

public final class ClientToken {
}
