// Stand-in for Google Play services' own service connection type, which ConnectionTracker leaves out of its
// registry: only tested with instanceof.
package app.binding;

import android.content.ServiceConnection;

public interface ManagedServiceConnection extends ServiceConnection {
}
