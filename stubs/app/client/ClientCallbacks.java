// Stand-in for Google Play services' ConnectionCallbacks: only named as a parameter type.
package app.client;

public interface ClientCallbacks {
}
