/*
 * Robolectric tests cover the location change screen, the venue request form and the leaderboard,
 * each against its own test server, which tearDown stops. Location tests set the device location,
 * build MainActivity and wait until the toolbar address and the first row of every tab show that
 * place; they then pick a searched address or the device location and expect all four tabs to
 * reload for Denver. Venue tests fill the form's four fields, press its button, and read both the
 * alert text and the request the server stored. Leaderboard tests compare rows with a fixed
 * ranking, then flag a venue and call the pull-to-refresh listener.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrivan.tappedin.activities.LeaderboardActivity;
import com.belrivan.tappedin.activities.LocationChangeActivity;
import com.belrivan.tappedin.activities.VenueRequestActivity;
import com.belrivan.tappedin.adapters.TabsFragmentPageAdapter;
import com.belrivan.tappedin.fragments.LocationChangeListFragment;
import com.belrivan.tappedin.utils.AppSettings;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Issue 9: changing the location, requesting a venue, the leaderboard. */
@RunWith(RobolectricTestRunner.class)
public class LocationRequestLeaderboardTest {

    private final StandInServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Row 0 is the current-location choice, so the searched city arrives at row 1; clicking it
     * with a null view must close the screen and move the app to Denver.
     */
    @Test
    public void searchedAddressBecomesCurrentLocation() throws Exception {
        MainActivity main = main();
        ListFragment list = openLocationChange(main);
        search(list, "denver");
        assertEquals(Arrays.asList("Use Current Location", "Denver, CO, USA"), StartTest.rows(list, 9));
        list.getListView().performItemClick(null, 1, 1);
        assertTrue(list.getActivity().isFinishing());
        showsDenver(main);
    }

    @Test
    public void currentDeviceLocationBecomesCurrentLocation() throws Exception {
        MainActivity main = main();
        ListFragment list = openLocationChange(main);
        // The device moves to Denver only after the screen has opened, so the tabs can show Denver
        // only if tapping row 0 reads the location at that moment.
        TestSupport.setDeviceLocation(39.7392, -104.9903);
        list.getListView().performItemClick(null, 0, 0);
        showsDenver(main);
        assertTrue(list.getActivity().isFinishing());
    }

    @Test
    public void addressSearchStartsAtFourLetters() throws Exception {
        // An empty Intent is enough to start the screen by itself. "Den" has three letters, so no
        // search runs, search() skips its wait, and the adapter holds only the current-location
        // row.
        ListFragment list = locationChange(new Intent());
        search(list, "Den");
        assertEquals(1, list.getListAdapter().getCount());
        search(list, "Port");
        assertEquals(Arrays.asList("Use Current Location", "Portland, OR, USA", "Portland, ME, USA"), StartTest.rows(list, 9));
    }

    @Test
    public void addressSearchRunsTheLastTextAndKeepsOneAnswer() throws Exception {
        ListFragment list = locationChange(new Intent());
        // "Port" is set without a wait and then replaced by "Portland, ME" inside search(), so
        // only the last text's answer, a single city, may show.
        StartTest.find(list.getActivity().findViewById(R.id.toolbar), SearchView.class).setQuery("Port", false);
        search(list, "Portland, ME");
        assertEquals(Arrays.asList("Use Current Location", "Portland, ME, USA"), StartTest.rows(list, 9));
        // Two searches out at once: the rows come from one answer only.
        ((LocationChangeListFragment) list).handleLocationSearch("denver");
        ((LocationChangeListFragment) list).handleLocationSearch("denver");
        // waitOut gives both answers 1000 ms to arrive before the rows are compared.
        TestSupport.waitOut(1000);
        assertEquals(Arrays.asList("Use Current Location", "Denver, CO, USA"), StartTest.rows(list, 9));
    }

    /**
     * Taps the current-location row and destroys the screen at once; the test passes if the answer
     * arriving during the 1000 ms wait throws nothing.
     */
    @Test
    public void currentLocationAnswerAfterLeavingIsDropped() throws Exception {
        TestSupport.setDeviceLocation(39.7392, -104.9903);
        ActivityController<LocationChangeActivity> c = Robolectric.buildActivity(LocationChangeActivity.class).setup();
        ((ListFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.listWrap)).getListView().performItemClick(null, 0, 0);
        c.pause().stop().destroy();
        TestSupport.waitOut(1000);
    }

    @Test
    public void venueRequestIsStoredAndOkCloses() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The venue-list fragment's own menu handler is called with the request item, and the
        // activity it starts is built from the intent it recorded.
        tabs(main).vlf.onOptionsItemSelected(new RoboMenuItem(R.id.venue_request));
        VenueRequestActivity form = Robolectric.buildActivity(VenueRequestActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        send(form, "Hop Yard", "Bend", "OR", "97701");
        Dialog alert = waitForAlert("Venue Request submitted! Thank you!");
        // The stored request holds the four form fields in order plus a UserId of 1001 that the
        // form never supplies.
        JsonObject request = server.venueRequests().get(0);
        assertEquals("{\"UserId\":\"1001\",\"Name\":\"Hop Yard\",\"City\":\"Bend\",\"State\":\"OR\",\"PostalCode\":\"97701\"}",
                request.toString());
        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the work posted by the OK click, after which the form is finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(form.isFinishing());
    }

    @Test
    public void venueRequestNeedsNameAndState() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        VenueRequestActivity form = Robolectric.buildActivity(VenueRequestActivity.class).setup().get();
        send(form, "", "Bend", "OR", "97701");
        waitForAlert("Name and State are required.").dismiss();
        send(form, "Hop Yard", "Bend", "", "97701");
        waitForAlert("Name and State are required.").dismiss();
        send(form, "Hop Yard", "", "OR", "");
        waitForAlert("Venue Request submitted! Thank you!");
        assertEquals(1, server.venueRequests().size());
    }

    /**
     * Rows read "user | score", highest score first. Between the two loads the only change is
     * gorgehiker going from 70 to 71 after a venue is flagged under another token.
     */
    @Test
    public void leaderboardListsHighestScoreFirstAndPullReloads() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tabs(main).vlf.onOptionsItemSelected(new RoboMenuItem(R.id.leaderboard));
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        Fragment list = board.getSupportFragmentManager().findFragmentById(R.id.leaderboardList);
        waitForRows(list, "[hopadmin | 90, gorgehiker | 70, testuser | 30]");
        // Each check moves the main looper's clock on 20 ms, so work posted to it can run before
        // the first row's thumbnail drawable is read.
        final ImageView avatar = (ImageView) ((ListFragment) list).getListView().getChildAt(0).findViewById(R.id.thumbnail);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                return avatar.getDrawable() != null;
            }
        });
        // The pull-to-refresh listener is read from the private mListener field and called
        // directly, as a swipe would call it.
        new URL(server.url() + "/tappedin/savevenueflag?accessToken=other-token&Reason=Closed&venueId=1").openStream().close();
        SwipeRefreshLayout swipe = StartTest.find(list.getView(), SwipeRefreshLayout.class);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        waitForRows(list, "[hopadmin | 90, gorgehiker | 71, testuser | 30]");
    }

    /**
     * A board that is created and destroyed without resuming leaves its load answer to arrive
     * after it has gone. Then, with the server stopped, a new board must show the load error alert
     * and leave its list's container visible.
     */
    @Test
    public void leaderboardDropsAnswerAfterLeavingAndShowsLoadError() throws Exception {
        Robolectric.buildActivity(LeaderboardActivity.class).create().start().stop().destroy();
        TestSupport.waitOut(1000);
        server.stop();
        LeaderboardActivity board = Robolectric.buildActivity(LeaderboardActivity.class).setup().get();
        waitForAlert("Error loading leaderboard. Please try again.");
        ListFragment list = (ListFragment) board.getSupportFragmentManager().findFragmentById(R.id.leaderboardList);
        assertTrue(((View) list.getListView().getParent()).isShown());
    }

    /** MainActivity with the device in Portland, OR, once the toolbar and the four tabs show it. */
    private static MainActivity main() throws Exception {
        TestSupport.setDeviceLocation(45.5152, -122.6784);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shows(main, "Portland, OR, USA", "Rose City Taproom");
        return main;
    }

    /**
     * Rows come in tab order Venues, Menus, Beers, Events, so index 0 is the venue, 2 a beer and 3
     * an event; shows() has already checked index 1.
     */
    private static void showsDenver(MainActivity main) throws Exception {
        shows(main, "Denver, CO, USA", "Mile High Tap House");
        List<String> rows = firstRows(main);
        assertTrue(rows.get(0), rows.get(0).startsWith("Mile High Tap House"));
        assertTrue(rows.get(2), rows.get(2).startsWith("Flatiron Double IPA"));
        assertTrue(rows.get(3), rows.get(3).startsWith("Stout Week Kickoff"));
    }

    /** Waits until the toolbar shows the address and the Menus tab (reloaded last) starts with the venue. */
    private static void shows(final MainActivity main, final String address, final String menu) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                List<String> rows = firstRows(main);
                // The address is compared first, and the size check comes before get(1), so the
                // wait ends only when every tab has a row.
                return ((TextView) main.findViewById(R.id.tiLocationAddress)).getText().toString().equals(address)
                        && rows.size() == 4 && rows.get(1).startsWith(menu);
            }
        });
    }

    private static TabsFragmentPageAdapter tabs(MainActivity main) {
        return (TabsFragmentPageAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter();
    }

    /** The first row of each tab: Venues, Menus, Beers, Events. */
    private static List<String> firstRows(MainActivity main) {
        TabsFragmentPageAdapter t = tabs(main);
        List<String> rows = new ArrayList<String>();
        // A tab with no rows yet adds nothing, so the list can have fewer than four entries while
        // tabs are still loading.
        for (Fragment f : new Fragment[]{t.vlf, t.mlf, t.blf, t.elf}) {
            rows.addAll(StartTest.rows(f, 1));
        }
        return rows;
    }

    private static ListFragment openLocationChange(MainActivity main) {
        // Clicking the toolbar address starts the location screen; its intent is read from the
        // application's shadow.
        main.findViewById(R.id.tiLocationAddress).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LocationChangeActivity.class.getName(), intent.getComponent().getClassName());
        return locationChange(intent);
    }

    private static ListFragment locationChange(Intent intent) {
        LocationChangeActivity activity = Robolectric.buildActivity(LocationChangeActivity.class, intent).setup().get();
        // Idling after setup runs the tasks posted during start-up before the fragment is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.listWrap);
    }

    /** Types the text into the toolbar's search field and waits out the search delay and the answer. */
    private static void search(final ListFragment list, String text) throws Exception {
        SearchView sv = StartTest.find(list.getActivity().findViewById(R.id.toolbar), SearchView.class);
        sv.setQuery(text, false);
        // Moving the clock 1500 ms covers the search delay. Only texts of four or more letters
        // start a search, so only they wait for more rows than the current-location one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        if (text.length() > 3) {
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return list.getListAdapter().getCount() > 1;
                }
            });
        }
    }

    private static void waitForRows(final Fragment list, final String rows) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartTest.rows(list, 9).toString().equals(rows);
            }
        });
    }

    /**
     * Fields go by index to name, city, state and zip, and the first Button under the content view
     * is clicked as the send button.
     */
    private static void send(Activity form, String... fields) {
        int[] ids = {R.id.venue_request_venue_name, R.id.venue_request_venue_city,
                R.id.venue_request_venue_state, R.id.venue_request_venue_zip};
        for (int i = 0; i < ids.length; i++) {
            ((EditText) form.findViewById(ids[i])).setText(fields[i]);
        }
        StartTest.find(form.findViewById(android.R.id.content), Button.class).performClick();
    }

    static Dialog waitForAlert(final String message) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog d = ShadowDialog.getLatestDialog();
                // A dialog that is missing or no longer showing gives no text view, so an earlier
                // dismissed alert with the same message cannot end the wait.
                TextView tv = d == null || !d.isShowing() ? null : (TextView) d.findViewById(android.R.id.message);
                return tv != null && tv.getText().toString().equals(message);
            }
        });
        return ShadowDialog.getLatestDialog();
    }
}
