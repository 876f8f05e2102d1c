package net.raltatia.talking_alarm;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import app.alarm.store.AlarmDbHelper;

import java.util.function.BooleanSupplier;

/** What the tests share: running the main looper (work on Dispatchers.IO posts its results back there) and a fresh database. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, letting background coroutines finish. */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        idle();
    }

    /** The database helper is an app-wide singleton: each test starts with a fresh one. */
    public static void resetDatabase() {
        if (AlarmDbHelper.instance != null) {
            AlarmDbHelper.instance.close();
            AlarmDbHelper.instance = null;
        }
    }
}
