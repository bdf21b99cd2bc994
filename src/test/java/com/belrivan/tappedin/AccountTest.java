/*
 * Drives the sign-in, log-off, radius setting and last-seen flows through real activities under
 * Robolectric. Each flow is checked in three places: settings stored through AppSettings, push
 * registrations recorded by NotificationHub, and the state the test server keeps for each access
 * token. Every test starts from cleared shared preferences and an empty registration list.
 * Background work is awaited by polling with TestSupport.waitFor, and the main looper is idled by
 * hand wherever dialogs or menus post work.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belrivan.tappedin.activities.SettingsPreferenceActivity;
import com.belrivan.tappedin.activities.UntappdAuthActivity;
import com.belrivan.tappedin.adapters.TabsFragmentPageAdapter;
import com.belrivan.tappedin.fragments.VenueListFragment;
import com.belrivan.tappedin.utils.AppSettings;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.Callable;

import pushhub.NotificationHub;
import standin.StandInServer;

/** Issue 7: sign in with Untappd, log off, the radius setting and last seen. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server, which tearDown
     * stops.
     */
    private final StandInServer server = TestSupport.startServer();

    @Before
    public void setUp() {
        // Uses commit rather than apply so the clear is finished before any activity under test
        // reads settings.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
        // registrations() is reached statically, so its list outlives each test instance; clearing
        // it keeps the exact size check below accurate.
        NotificationHub.registrations().clear();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void signInSavesAccountRegistersPushAndCity() throws Exception {
        // The location is set before the activity starts so sign-in can add a city from it. The
        // test without a location stores only one city.
        TestSupport.setDeviceLocation(47.6062, -122.3321);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(View.GONE, main.get().findViewById(R.id.img_avatar).getVisibility());
        assertEquals("Authenticate with Untappd", authTitle(main.get()));
        shadowOf(main.get()).clickMenuItem(R.id.untappd_auth_menu);
        Intent started = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(UntappdAuthActivity.class.getName(), started.getComponent().getClassName());
        // Pauses and stops main the way launching another activity would, so it can be restarted
        // later and its menu and avatar rebuilt.
        main.pause().stop();
        UntappdAuthActivity auth = Robolectric.buildActivity(UntappdAuthActivity.class, started).setup().get();
        WebView web = (WebView) auth.findViewById(R.id.webview);
        // Passes the callback URL straight to the WebViewClient instead of loading a page. True
        // means the client took over the URL rather than letting the view load it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://auth-api.example/auth/callback#access_token=test-token"));
        // The account fetch finishes off the main thread, and its completion dialog is the signal
        // that the saved settings can be read.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });

        assertEquals("Untappd Authentication complete!", message(ShadowDialog.getLatestDialog()));
        assertEquals("test-token", AppSettings.AccessToken(auth));
        assertEquals("1001", AppSettings.UserId(auth));
        assertFalse(AppSettings.IsAdmin(auth));
        assertEquals(server.url() + "/avatars/testuser.png", AppSettings.Avatar(auth));
        List<NotificationHub.Registration> regs = NotificationHub.registrations();
        assertEquals(1, regs.size());
        assertEquals("1001", regs.get(0).tags[0]);
        // The server keeps cities per token. The second entry carries the Seattle location
        // matching the coordinates set above.
        List<JsonObject> cities = server.cities("test-token");
        assertEquals(2, cities.size());
        assertEquals("Seattle, WA, USA", cities.get(1).get("Location").getAsString());
        // Pressing the positive button is what finishes the auth activity.
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(auth.isFinishing());

        // On return, main must re-read settings: the avatar shows and the menu item switches to
        // log off.
        main.restart().start().resume();
        assertEquals(View.VISIBLE, main.get().findViewById(R.id.img_avatar).getVisibility());
        assertEquals("Log off TappedIn", authTitle(main.get()));
    }

    @Test
    public void signInWithoutDeviceLocationCompletesAndCloses() throws Exception {
        // Built without main's intent and with no device location set.
        UntappdAuthActivity auth = Robolectric.buildActivity(UntappdAuthActivity.class).setup().get();
        WebView web = (WebView) auth.findViewById(R.id.webview);
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "http://auth-api.example/auth/callback#access_token=test-token");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowDialog.getLatestDialog() != null;
            }
        });
        assertEquals("Untappd Authentication complete!", message(ShadowDialog.getLatestDialog()));
        // Only one city is stored when no device location is known.
        assertEquals(1, server.cities("test-token").size());
        click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(auth.isFinishing());
    }

    @Test
    public void logOffClearsTokenHidesAvatarAndRetitlesMenu() {
        // Saving a token and avatar beforehand makes main start signed in without going through
        // the auth flow.
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        AppSettings.Save(RuntimeEnvironment.getApplication(), "avatar", server.url() + "/avatars/testuser.png");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.img_avatar).getVisibility());
        assertEquals("Log off TappedIn", authTitle(main));

        // While signed in, the same menu item logs off instead of opening the auth activity.
        shadowOf(main).clickMenuItem(R.id.untappd_auth_menu);

        assertNull(AppSettings.AccessToken(main));
        assertEquals(View.GONE, main.findViewById(R.id.img_avatar).getVisibility());
        assertEquals("Logged off.", message(ShadowDialog.getLatestDialog()));
        assertEquals("Authenticate with Untappd", authTitle(main));
    }

    @Test
    public void chosenRadiusIsStoredSentAndAskedForByTheLists() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        // With the stored radius of 50, Columbia Gorge Brewpub is left out. The test later picks
        // 100 and expects it to appear.
        AppSettings.Save(RuntimeEnvironment.getApplication(), "venueRadius", "50");
        TestSupport.setDeviceLocation(45.5152, -122.6784);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Reaches the venue list through the adapter's vlf field so its rows can be read.
        final VenueListFragment venues = ((TabsFragmentPageAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).vlf;
        waitForRows(venues, 3);
        assertFalse(StartTest.rows(venues, 10).toString().contains("Columbia Gorge Brewpub"));

        shadowOf(main).clickMenuItem(R.id.action_settings);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(SettingsPreferenceActivity.class.getName(), started.getComponent().getClassName());
        SettingsPreferenceActivity settings = Robolectric.buildActivity(SettingsPreferenceActivity.class, started).setup().get();
        PreferenceFragment frag = (PreferenceFragment) settings.getFragmentManager().findFragmentById(android.R.id.content);
        // Clicking row 0 of the preference screen opens the radius list. Item 4 in that list is
        // the choice that gives the 100 checked below.
        frag.getPreferenceScreen().onItemClick(null, null, 0, 0);
        shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(4);
        // The pick's own (posted) close of the dialog does not run here: close it as it would.
        ShadowDialog.getLatestDialog().dismiss();
        // Runs the posted work so the new value reaches AppSettings and the server update starts.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(100, AppSettings.VenueRadius(settings));
        // The server update is asynchronous, so the test waits until the account has a VenueRadius
        // before checking its value.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return server.account("test-token").has("VenueRadius");
            }
        });
        assertEquals(100, server.account("test-token").get("VenueRadius").getAsInt());

        // A manual refresh is what makes the list query again with the new radius.
        venues.onRefresh();
        waitForRows(venues, 4);
        assertTrue(StartTest.rows(venues, 10).toString().contains("Columbia Gorge Brewpub"));
    }

    @Test
    public void startAndReturnFromBackgroundRecordLastSeen() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Starting main signed in already records a last seen; that value is taken as the
        // baseline.
        final long first = lastSeenAfter(0);
        // Waits until the clock has moved past the first value, so a new last seen taken from the
        // clock can be strictly greater.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return System.currentTimeMillis() > first;
            }
        });
        c.pause().stop();
        // The UI-hidden trim level marks the app as backgrounded, so the resume that follows
        // records last seen again.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        c.restart().start().resume();
        lastSeenAfter(first);
    }

    @Test
    public void authAndRadiusSettings() {
        Context ctx = RuntimeEnvironment.getApplication();
        assertFalse(AppSettings.IsAuth(ctx));
        // With nothing saved, the user is not authenticated and the radius falls back to 150.
        assertEquals(150, AppSettings.VenueRadius(ctx));
        // Saving any token makes IsAuth true. The radius is saved as the string "25" and read back
        // as the int 25.
        AppSettings.Save(ctx, "accessToken", "");
        AppSettings.Save(ctx, "venueRadius", "25");
        assertTrue(AppSettings.IsAuth(ctx));
        assertEquals(25, AppSettings.VenueRadius(ctx));
    }

    /**
     * Polls the server account until LastSeen is greater than since, then returns it; passing 0
     * accepts any recorded value.
     */
    private long lastSeenAfter(final long since) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                JsonObject a = server.account("test-token");
                return a.has("LastSeen") && a.get("LastSeen").getAsLong() > since;
            }
        });
        return server.account("test-token").get("LastSeen").getAsLong();
    }

    /**
     * Waits for exactly n rows, not at least n.
     */
    private static void waitForRows(final VenueListFragment f, final int n) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartTest.rows(f, 10).size() == n;
            }
        });
    }

    /**
     * Reads an alert dialog's body text through the standard android.R.id.message view.
     */
    static String message(Dialog d) {
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    /**
     * Clicks a dialog button and idles the main looper, so any work the click posts has run before
     * the caller asserts.
     */
    static void click(Dialog d, int which) {
        ((AlertDialog) d).getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String authTitle(Activity a) {
        // Idles first so a posted menu rebuild has finished before the toolbar item's title is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        return ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.untappd_auth_menu).getTitle().toString();
    }
}
