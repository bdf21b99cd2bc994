/*
 * Drives the real MainActivity under Robolectric, against a StandInServer started for each test,
 * with the device placed in Portland, OR, and reads each list through StartTest.rows. start builds
 * the activity, selects a ViewPager page and waits for that tab's rows. search types into the
 * toolbar SearchView, then waits for a no-op AsyncTask so the filter's own task has run. pull
 * calls the SwipeRefreshLayout listener by reflection, and click and open turn a tapped row into a
 * started intent and build the target activity from it. Failure tests stop the server mid-test;
 * tearDown stops it and restores the default time zone that the events test shifts.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.TextView;

import com.belrivan.tappedin.activities.BeerVenueActivity;
import com.belrivan.tappedin.activities.EventDetailActivity;
import com.belrivan.tappedin.activities.MapLocationActivity;
import com.belrivan.tappedin.activities.VenueBeerActivity;
import com.belrivan.tappedin.activities.VenueMenuActivity;
import com.belrivan.tappedin.adapters.TabsFragmentPageAdapter;
import com.belrivan.tappedin.fragments.VenueListFragment;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.models.Venue;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.TappedInMgr;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.lang.reflect.Field;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** The main screen's four tabs, the venue map and a beer's venues, run against the stand-in from Portland, OR. */
@RunWith(RobolectricTestRunner.class)
public class MainListsTest {

    /**
     * A fresh server for each test instance; stopping it during a test is how these tests make
     * loads fail.
     */
    private final StandInServer server = TestSupport.startServer();
    private final TimeZone zone = TimeZone.getDefault();
    /**
     * Set by start or failsToLoad; the tests pair page 0 with tabs.vlf, 1 with mlf, 2 with blf and
     * 3 with elf.
     */
    private MainActivity main;
    private TabsFragmentPageAdapter tabs;

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
        server.stop();
    }

    @Test
    public void venuesTabFiltersRefreshesAndOpensVenueBeers() throws Exception {
        start(0);
        // A venue row reads name | city, state | distance | a trailing number, and the nearest
        // venue comes first.
        String rose = "Rose City Taproom | Portland, OR | (0.58 miles) | 3";
        String all = "[" + rose + ", Burnside Bottle Shop | Portland, OR | (1.32 miles) | 2, "
                + "Alberta Ale House | Portland, OR | (3.39 miles) | 2, "
                + "Columbia Gorge Brewpub | Hood River, OR | (57.81 miles) | 2]";
        // rows(f, max) caps how many rows are read; four here is exactly the full list.
        assertEquals(all, rows(tabs.vlf, 4));
        search("ta", tabs.vlf, 2);
        search("t", tabs.vlf, 2);
        assertEquals("[" + rose + ", Alberta Ale House | Portland, OR | (3.39 miles) | 2]", rows(tabs.vlf, 2));
        search("zz", tabs.vlf, 0);
        // Clearing the query restores all four venues.
        search("", tabs.vlf, 4);

        // With a 5-mile radius, the next refresh drops Columbia Gorge Brewpub at 57.81 miles and
        // leaves three rows.
        AppSettings.Save(main, "venueRadius", "5");
        pull(tabs.vlf);
        waitRows(tabs.vlf, 3);

        // Row 0 is Rose City Taproom, the nearest venue; tapping it opens its beer list.
        VenueBeerActivity venue = open(VenueBeerActivity.class, click(tabs.vlf, 0));
        assertEquals("Rose City Taproom", text(venue, R.id.toolbar_title));
        Fragment beers = venue.getSupportFragmentManager().findFragmentById(R.id.vbList);
        waitRows(beers, 4);
        // The row text is passed as the failure message, so a failed prefix check shows the actual
        // first row.
        assertTrue(rows(beers, 1), rows(beers, 1).startsWith("[Abbey Tripel | Brouwerij De Klok"));
    }

    @Test
    public void venuesTabFailedLoadShowsErrorAndSearchWithNoVenuesLoadedKeepsList() throws Exception {
        start(0);
        // The first load has already succeeded, so only the following refresh fails.
        server.stop();
        SwipeRefreshLayout swipe = StartTest.find(tabs.vlf.getView(), SwipeRefreshLayout.class);
        pull(tabs.vlf);
        LocationRequestLeaderboardTest.waitForAlert("Error loading venues. Please try again.");
        // The spinner must be stopped once the error is shown.
        assertFalse(swipe.isRefreshing());
        ShadowDialog.getLatestDialog().dismiss();

        // No load has succeeded yet: the first-load path, which hides the list.
        Field cache = VenueListFragment.class.getDeclaredField("vbcCache");
        cache.setAccessible(true);
        // set(null, …) works only on a static field; clearing the cache makes the next load take
        // the first-load path.
        cache.set(null, null);
        pull(tabs.vlf);
        LocationRequestLeaderboardTest.waitForAlert("Error loading venues. Please try again.");
        // After the error, the list's parent is visible again rather than left hidden.
        assertEquals(View.VISIBLE, ((View) tabs.vlf.getListView().getParent()).getVisibility());
        // Filters run here, so one that throws fails the test.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Both queries leave four rows shown while no venues are loaded.
        search("ta", tabs.vlf, 4);
        search("", tabs.vlf, 4);
    }

    @Test
    public void mapShowsVenueMarkersAndOpensVenueBeers() throws Exception {
        start(0);
        shadowOf(main).clickMenuItem(R.id.action_map);
        // The map menu item starts MapLocationActivity, and open builds it from that intent.
        MapLocationActivity activity = open(MapLocationActivity.class, shadowOf(main).getNextStartedActivity());
        Fragment mapHolder = activity.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        // A one-element array lets the anonymous callback hand the map out.
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapHolder.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap m) {
                map[0] = m;
            }
        });
        // Idling the main looper delivers the getMapAsync callback, so map[0] is set after this
        // line.
        shadowOf(Looper.getMainLooper()).idle();
        List<Marker> markers = map[0].getMarkers();
        // Four venue markers plus the current-location marker, which is the last of the five.
        assertEquals(5, markers.size());
        assertEquals("Current TappedIn Location", markers.get(4).getTitle());
        // The location marker sits at the device latitude set in start; marker 1 belongs to
        // Burnside Bottle Shop.
        assertEquals(45.5152, markers.get(4).getPosition().latitude, 1e-9);
        assertEquals(45.5229, markers.get(1).getPosition().latitude, 1e-9);

        map[0].clickMarker(markers.get(1));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Burnside Bottle Shop", ((TextView) dialog.findViewById(android.support.v7.appcompat.R.id.alertTitle)).getText().toString());
        // The address lines are joined with CRLF.
        assertEquals("1200 E Burnside St\r\nPortland, OR 97214", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        TextView viewBeers = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("VIEW BEERS", viewBeers.getText().toString());
        viewBeers.performClick();
        // Lets the click's work run before the started intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VenueBeerActivity.class.getName(), intent.getComponent().getClassName());
        // The venue travels as a Parceler-wrapped extra under "venue".
        assertEquals("Burnside Bottle Shop", ((Venue) Parcels.unwrap(intent.getParcelableExtra("venue"))).getName());
    }

    @Test
    public void mapKeepsVenueMarkersWhenRecreated() throws Exception {
        start(0);
        shadowOf(main).clickMenuItem(R.id.action_map);
        ActivityController<MapLocationActivity> c = Robolectric.buildActivity(MapLocationActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        // As after a process restore, where the static list is gone too.
        MapLocationActivity.venueBeerCounts = null;
        // Because the static list is cleared before recreating, the five markers counted below
        // cannot come from it.
        c.recreate();
        Fragment mapHolder = c.get().getSupportFragmentManager().findFragmentById(R.id.listWrap);
        final GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) mapHolder.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            public void onMapReady(GoogleMap m) {
                map[0] = m;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, map[0].getMarkers().size());
    }

    @Test
    public void beersTabPutsSubscribedFirstFiltersSortsAndOpensBeerVenues() throws Exception {
        // Saved before start, so the activity reads a signed-in token from its first load.
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        start(2);
        // A beer row reads name | brewery | style | ABV, plus a fifth field on the first row of
        // each section only. Stumptown's second beer therefore has none, and breweries run
        // alphabetically after the subscribed beer.
        assertEquals("[Gorge Hazy IPA | Gorge Works | IPA - New England | 6.8% | Subscribed, "
                + "Helles Gold | Brauerei Sonnenberg | Helles | 5.1% | Brauerei Sonnenberg, "
                + "Abbey Tripel | Brouwerij De Klok | Tripel | 9.0% | Brouwerij De Klok, "
                + "Cascade Sour | Gorge Works | Sour - Fruited | 4.5% | Gorge Works, "
                + "Summit Stout | Rocky Ridge Brewery | Stout | 8.1% | Rocky Ridge Brewery, "
                + "Forest Park Porter | Stumptown Brewing | Porter | 6.2% | Stumptown Brewing, "
                + "Willamette Pale Ale | Stumptown Brewing | American Pale Ale | 5.4%]", rows(tabs.blf, 9));
        // The query also matches brewery names, which yields the two Gorge Works beers.
        search("works", tabs.blf, 2);
        search("porter", tabs.blf, 1);
        search("p", tabs.blf, 1);
        // Clearing the query restores all seven beers.
        search("", tabs.blf, 7);

        shadowOf(main).clickMenuItem(R.id.action_sort);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Sort item 3 groups by ABV bands, highest first, with the subscribed beer still at the
        // top; Helles Gold at 5.1% shares the 5% band, so it has no title.
        dialog.getListView().performItemClick(null, 3, 3);
        assertEquals("[Gorge Hazy IPA | Gorge Works | IPA - New England | 6.8% | Subscribed, "
                + "Abbey Tripel | Brouwerij De Klok | Tripel | 9.0% | 9% - 9.9%, "
                + "Summit Stout | Rocky Ridge Brewery | Stout | 8.1% | 8% - 8.9%, "
                + "Forest Park Porter | Stumptown Brewing | Porter | 6.2% | 6% - 6.9%, "
                + "Willamette Pale Ale | Stumptown Brewing | American Pale Ale | 5.4% | 5% - 5.9%, "
                + "Helles Gold | Brauerei Sonnenberg | Helles | 5.1%, "
                + "Cascade Sour | Gorge Works | Sour - Fruited | 4.5% | 4% - 4.9%]", rows(tabs.blf, 9));

        // Under ABV order, row 4 is Willamette Pale Ale; tapping it opens the venues that pour it.
        BeerVenueActivity beer = open(BeerVenueActivity.class, click(tabs.blf, 4));
        // The title joins brewery and beer with CRLF.
        assertEquals("Stumptown Brewing\r\nWillamette Pale Ale", text(beer, R.id.toolbar_title));
        Fragment venues = beer.getSupportFragmentManager().findFragmentById(R.id.bvList);
        waitRows(venues, 2);
        assertEquals("[Rose City Taproom | Portland, OR | N min ago (0.58 miles), "
                + "Burnside Bottle Shop | Portland, OR | 10h ago (1.32 miles)]", rows(venues, 3).replaceAll("\\d+ min", "N min"));
        Intent intent = click(venues, 1);
        assertEquals("Burnside Bottle Shop", ((Venue) Parcels.unwrap(intent.getParcelableExtra("venue"))).getName());
        // The venue row opens VenueBeerActivity, the same screen the Venues tab opens.
        assertEquals(VenueBeerActivity.class.getName(), intent.getComponent().getClassName());
    }

    @Test
    public void beersTabSortsAndSearchesBeforeItsFirstLoadAndShowsALoadError() throws Exception {
        failsToLoad(2, "Error loading beers. Please try again.");
    }

    @Test
    public void eventsTabGroupsByVenueOrDayFiltersAndOpensEventPage() throws Exception {
        // A zone where it is now about 1 AM, so the event in 5 hours is today and the others are not.
        TimeZone.setDefault(new SimpleTimeZone((int) (3600000 - System.currentTimeMillis() % 86400000), "1AM"));
        start(3);
        // By default, events are ordered by venue distance, nearest first.
        assertEquals("[Stumptown Tap Takeover | Rose City Taproom | Rose City Taproom (0.59 miles), "
                + "Sour Saturday | Alberta Ale House (Gorge Works) | Alberta Ale House (3.39 miles), "
                + "Gorge Release Party | Columbia Gorge Brewpub | Columbia Gorge Brewpub (57.81 miles)]",
                events());
        search("party", tabs.elf, 1);
        search("p", tabs.elf, 1);
        search("", tabs.elf, 3);

        shadowOf(main).clickMenuItem(R.id.action_sort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // Dates are masked to D, and only the event about five hours away keeps "(Today)"; date
        // order puts it first.
        assertEquals("[Stumptown Tap Takeover | Rose City Taproom | D (Today), Gorge Release Party | Columbia Gorge Brewpub | D, "
                + "Sour Saturday | Alberta Ale House (Gorge Works) | D]", events().replaceAll("\\d\\d/\\d\\d/\\d{4}", "D"));

        // After date sorting, row 1 is Gorge Release Party; its page loads in a WebView.
        EventDetailActivity event = open(EventDetailActivity.class, click(tabs.elf, 1));
        assertEquals("https://facebook.com/events/500003",
                shadowOf((WebView) event.findViewById(R.id.webview)).getLastLoadedUrl());
    }

    @Test
    public void eventsTabSortsAndSearchesBeforeItsFirstLoadAndShowsALoadError() throws Exception {
        failsToLoad(3, "Error loading events. Please try again.");
    }

    @Test
    public void menusTabOpensVenuePhotoGridOrNoResults() throws Exception {
        start(1);
        // Menu rows end with a relative age and the distance; only venues listed here have menus.
        assertEquals("[Rose City Taproom | Portland, OR | 3h ago (0.58 miles), "
                + "Alberta Ale House | Portland, OR | 13 days ago (3.39 miles)]", rows(tabs.mlf, 3));
        VenueMenuActivity menus = open(VenueMenuActivity.class, click(tabs.mlf, 0));
        assertEquals("Rose City Taproom", text(menus, R.id.venue_menu_toolbar_title));
        final GridView grid = StartTest.find(menus.findViewById(R.id.venue_menu_grid_wrap), GridView.class);
        // The Rose City Taproom grid is expected to fill with two photos.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() == 2;
            }
        });

        // Venue id 2 with only a name; the server lists no menus for it, so the grid should fall
        // back to its empty view.
        Venue none = new Gson().fromJson("{id:2,name:'Burnside Bottle Shop'}", Venue.class);
        menus = open(VenueMenuActivity.class, new Intent().putExtra("venue", Parcels.wrap(none)));
        final View wrap = menus.findViewById(R.id.venue_menu_grid_wrap);
        // Polls until the grid has an empty view attached, then reads its text.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartTest.find(wrap, GridView.class).getEmptyView() != null;
            }
        });
        TextView empty = (TextView) StartTest.find(wrap, GridView.class).getEmptyView();
        assertEquals("No menus found for this venue.", empty.getText().toString());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void menusTabFailedLoadShowsError() throws Exception {
        start(1);
        server.stop();
        // Calls the fragment's onRefresh directly to start the reload that fails.
        tabs.mlf.onRefresh();
        LocationRequestLeaderboardTest.waitForAlert("Error loading menus. Please try again.");
    }

    // ---- helpers ----

    /** With the stand-in down no list loads: the tab sorts and searches before any rows, then a pull shows the error. */
    private void failsToLoad(int tab, String error) throws Exception {
        server.stop();
        // Unlike start, this neither sets a device location nor waits for rows, since none will
        // arrive.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        tabs = (TabsFragmentPageAdapter) pager.getAdapter();
        pager.setCurrentItem(tab);
        Fragment f = (Fragment) tabs.getItem(tab);
        // Idling the main looper lets the startup work settle before the searches.
        shadowOf(Looper.getMainLooper()).idle();
        // Searching and sorting before any rows have loaded must leave the list empty without
        // throwing.
        search("ab", f, 0);
        search("", f, 0);
        shadowOf(main).clickMenuItem(R.id.action_sort);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        // An empty LocationDTO is put on the shared TappedInMgr before the pull.
        TappedInMgr.getInstance().setLocationDTO(new LocationDTO());
        pull(f);
        LocationRequestLeaderboardTest.waitForAlert(error);
        // After the error, the list container is visible rather than hidden.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.listContainer).getVisibility());
    }

    /** The Events rows without the start times, which move with the clock. */
    private String events() {
        // Only a capitalised three-letter word followed by a space starts a match, so names like
        // "Rose City Taproom" are kept; the removed span runs from " | " through the next ")".
        return rows(tabs.elf, 3).replaceAll(" \\| [A-Z][a-z][a-z] [^|]*\\)", "");
    }

    /** MainActivity in Portland, OR on the given tab, once that tab's list has loaded. */
    private void start(int tab) throws Exception {
        TestSupport.setDeviceLocation(45.5152, -122.6784);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        tabs = (TabsFragmentPageAdapter) pager.getAdapter();
        pager.setCurrentItem(tab);
        // -1 means any row count above zero.
        waitRows((Fragment) tabs.getItem(tab), -1);
    }

    /** Types the query into the toolbar's search field; once the filter tasks have run, the list shows n rows. */
    private void search(String query, Fragment list, int n) throws Exception {
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.toolbar);
        ((SearchView) MenuItemCompat.getActionView(toolbar.getMenu().findItem(R.id.action_search))).setQuery(query, false);
        // AsyncTask runs tasks one at a time, so this one ends after the filter's own.
        final boolean[] done = new boolean[1];
        new AsyncTask<Void, Void, Void>() {
            protected Void doInBackground(Void... v) {
                return null;
            }

            protected void onPostExecute(Void v) {
                done[0] = true;
            }
        }.execute();
        // Polls until the marker task's onPostExecute has run.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return done[0];
            }
        });
        // 99 is far above any list here, so every shown row is counted.
        assertEquals(n, StartTest.rows(list, 99).size());
    }

    /** Waits until the list shows n rows (n < 0: any). */
    private static void waitRows(final Fragment f, final int n) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                int size = StartTest.rows(f, 99).size();
                // A negative n accepts any non-empty list; otherwise the count must match exactly.
                return n < 0 ? size > 0 : size == n;
            }
        });
    }

    private static String rows(Fragment f, int max) {
        return StartTest.rows(f, max).toString();
    }

    /** Taps a row and returns the intent it started. */
    private static Intent click(Fragment f, int position) {
        AbsListView list = StartTest.find(f.getView(), AbsListView.class);
        // The row view comes from the adapter, so the item-click listener receives a real view for
        // that position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        // Robolectric's shadow returns null when the click started no activity.
        return shadowOf(f.getActivity()).getNextStartedActivity();
    }

    /** What a pull on the list's SwipeRefreshLayout calls: the listener the fragment registered there. */
    private static void pull(Fragment f) throws Exception {
        // mListener is private in SwipeRefreshLayout, so reflection reads the listener that the
        // fragment registered.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(StartTest.find(f.getView(), SwipeRefreshLayout.class))).onRefresh();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setClass aims the intent at the requested activity, so both captured intents and bare
        // ones can be built.
        return Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
