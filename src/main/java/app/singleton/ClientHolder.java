package app.singleton;

import android.content.Context;

import client.ContextClient;

/**
 * Clase helper para proporcionar una instancia global de ContextClient.
 * Utiliza el patrón Singleton.
 */
public final class ClientHolder {

    public static final ClientHolder INSTANCE = new ClientHolder();
    public ContextClient client;

    public ClientHolder() {
        client = null;
    }

    /**
     * Obtiene una instancia compartida de ContextClient.
     *
     * @param context El contexto de la aplicación.
     * @return La instancia compartida de ContextClient.
     */
    public static ContextClient getClient(Context context) {
        // Locking on INSTANCE makes the null check and the creation one step, so concurrent
        // callers share a single client.
        synchronized (INSTANCE) {
            if (INSTANCE.client == null) {
                Context appContext = context;
                // The application context is preferred, with the given one as fallback when it is
                // null; only the first caller's context is ever used.
                if (context.getApplicationContext() != null) {
                    appContext = context.getApplicationContext();
                }
                INSTANCE.client = new ContextClient(appContext, 1);
            }
            return INSTANCE.client;
        }
    }
}
