package com.belrivan.tappedin;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import standin.StandInServer;

/** Starts the stand-in server for a test and waits for the app's Retrofit callbacks. */
public final class TestSupport {

    private TestSupport() {
    }

    /** A fresh stand-in on a free loopback port, with the app's three hosts pointed at it. */
    public static StandInServer startServer() {
        StandInServer server = StandInServer.start();
        // Set before any activity is built; each test overwrites them with its own server's
        // address.
        System.setProperty("tappedin.api", server.url());
        System.setProperty("tappedin.google", server.url());
        System.setProperty("tappedin.untappd", server.url());
        return server;
    }

    /** Sets the device's last known location, which the location stand-in hands on. */
    public static void setDeviceLocation(double lat, double lng) {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider gets a last known location.
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** Idles the main looper for the given real time, so that answers already on their way arrive. */
    public static void waitOut(long millis) throws Exception {
        // Wall-clock time, not looper time; waitFor still throws past its 10 s cap.
        final long end = System.currentTimeMillis() + millis;
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > end;
            }
        });
    }

    /** Idles the main looper, where Retrofit posts its callbacks, until the condition holds (10 s at most). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Idle first so callbacks already posted run before the check; the condition is
            // checked at least once.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within 10 s");
            }
            // Gives network threads time to post their answers; about 500 polls fit in 10 s.
            Thread.sleep(20);
        }
    }
}
