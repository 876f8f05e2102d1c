/*
 * Posts runnables to the main thread through a handler kept in a MainThreadPool, and is itself a
 * lazily created process-wide singleton. Both lazy steps use double-checked locking on volatile
 * fields, so concurrent first callers share one instance and one handler.
 */
package app.main;

import android.os.Looper;

import app.singleton.BaseExecutor;

/** Executor to run on main thread. */
@SuppressWarnings({"WeakerAccess", "unused", "BooleanMethodIsAlwaysInverted"})
public final class MainDispatcher extends BaseExecutor {
    public final MainThreadPool state = new MainThreadPool();

    public static final DispatchExecutor sentinel = new DispatchExecutor(1);

    public static volatile MainDispatcher instance;
    public static MainDispatcher getInstance() {
        if (instance != null) {
            return instance;
        } else {
            synchronized (MainDispatcher.class) {
                // Double checked locking for thread safe.
                if (instance == null) {
                    instance = new MainDispatcher();
                }
            }
        }
        return instance;
    }

    // Post to main thread.
    public void postToMain(final Runnable runnable) {
        // The handler is built on first post, not in the constructor; the fast path skips the lock
        // once it exists, and the re-check under state.lock stops two threads from each creating
        // one.
        if (state.mainHandler == null) {
            synchronized (state.lock) {
                // Double checked locking for thread safe.
                if (state.mainHandler == null) {
                    state.mainHandler = MainThreadPool.createHandler(Looper.getMainLooper());
                }
            }
        }
        state.mainHandler.post(runnable);
    }
}
