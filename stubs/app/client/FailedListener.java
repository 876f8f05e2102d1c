// Stand-in for Google Play services' OnConnectionFailedListener: only named as a parameter type.
package app.client;

public interface FailedListener {
}
