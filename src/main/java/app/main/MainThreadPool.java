/*
 * Holds the state MainDispatcher shares across threads: a lock, a volatile slot for the
 * main-thread handler, and a fixed pool of four threads from PoolThreadFactory, created on
 * construction. createHandler picks how to build a handler for a looper by platform version.
 */
package app.main;

import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.singleton.BaseExecutor;

/** Our pools of threads. */
@SuppressWarnings({"WeakerAccess", "unused", "BooleanMethodIsAlwaysInverted"})
public final class MainThreadPool extends BaseExecutor {
    // guards the lazy creation of mainHandler in MainDispatcher.postToMain
    public final Object lock = new Object();
    public volatile Handler mainHandler;
    public final ExecutorService executor;

    public MainThreadPool() {
        this.executor = Executors.newFixedThreadPool(4, new PoolThreadFactory());
    }

    public static Handler createHandler(Looper looper) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return AsyncHandlers.create(looper);
        } else {
            try {
                // call the hidden (Looper, Callback, boolean) constructor reflectively
                Constructor<Handler> ctor = Handler.class.getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class);
                return ctor.newInstance(looper, null, true);
            } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                return new Handler(looper);
            } catch (InvocationTargetException e) {
                return new Handler(looper);
            }
        }
    }
}
