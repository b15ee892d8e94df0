package com.wellelin.property;

import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.os.StrictMode;
import android.support.v4.content.LocalBroadcastManager;

import com.wellelin.backend.StubServer;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test helper: the backend stand-in (stubs/backend) for the app under Robolectric.
 */
public final class TestBackend {

    private TestBackend() {
    }

    /**
     * Starts the backend stand-in once per JVM on 127.0.0.1 (a free port), sets the system
     * properties that ApiUrls/BaseService read (wellelin.host, wellelin.img, wellelin.law),
     * resets the stand-in's data to its seed and the app's local broadcast hub, and applies the
     * platform's VM policy for the app's target. Call first in @Before.
     */
    public static void start() {
        StubServer.shared().reset();
        // the platform's VM policy for the app's target SDK, as a phone sets it when the app starts
        try {
            StrictMode.class.getMethod("initVmDefaults", ApplicationInfo.class)
                    .invoke(null, RuntimeEnvironment.getApplication().getApplicationInfo());
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // the local broadcast hub is a static of the sandbox: drop the receivers of earlier tests' screens
        try {
            Field hub = LocalBroadcastManager.class.getDeclaredField("mInstance");
            hub.setAccessible(true);
            hub.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The running stand-in, for asserting what it stored (its store's getters). */
    public static StubServer server() {
        return StubServer.shared();
    }

    /** Idles the main looper (and sleeps a little) until cond holds; fails after ~10 s. */
    public static void waitUntil(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
