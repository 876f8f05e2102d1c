// Stand-in for Google Play services' Api (name, client builder, client key). Nothing connects to it, so it
// holds nothing.
package app.api;

public final class ApiDescriptor {
    public ApiDescriptor(String name, Object clientBuilder, Object clientKey) {
    }
}
