// Stand-in for the remote call of Google Play services' TaskApiCall (method number and request). Nothing
// sends it, so it holds nothing.
package app.api;

public final class RemoteCall {
    public RemoteCall(int method, Object request) {
    }
}
