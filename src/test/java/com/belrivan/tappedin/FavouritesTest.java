/*
 * Robolectric tests drive the favourites screen and its two add screens against a test server,
 * then check the list rows, toasts, dialogs and the subscriptions and cities the server has stored
 * after each action. Tests sign in by saving an access token in app settings, build activities
 * with Robolectric, and move the main looper's clock through type() so that delayed searches
 * start. The private helpers at the end pull list fragments out of the view pager, type into the
 * toolbar search, tap rows, and wait for text to appear in or vanish from a list. Most tests share
 * these helpers.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.belrivan.tappedin.activities.BeerFavoriteActivity;
import com.belrivan.tappedin.activities.BeerFavoriteCityAddActivity;
import com.belrivan.tappedin.activities.BeerSubscriptionAddActivity;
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
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Issue 8: the favourites screen, its "Beers" (subscriptions) and "Cities" tabs. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server; tearDown stops
     * it, and the last beer-search test stops it early so that a search fails.
     */
    private final StandInServer server = TestSupport.startServer();

    @Before
    public void setUp() {
        // Clearing the default shared preferences stops a token saved by an earlier test from
        // carrying over; commit writes before the test body runs.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().clear().commit();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void opensFromBeersAndVenuesMenusOnlyWhenSignedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) main.findViewById(R.id.viewpager);
        // Each pair is {pager page, menu item id}: page 2 with the favourite-beers item, then page
        // 0 with the beer-subscription item.
        int[][] tabAndItem = {{2, R.id.action_favorite_beers}, {0, R.id.beer_subscription}};
        for (int i = 0; i < 2; i++) {
            int[] t = tabAndItem[i];
            pager.setCurrentItem(t[0]);
            // A null token means signed out, so the first click of each pair must start nothing;
            // the token is set before the second click so that one goes through.
            AppSettings.Save(main, "accessToken", null);
            shadowOf(main).clickMenuItem(t[1]);
            assertNull(shadowOf(main).getNextStartedActivity());
            // Alerts are never dismissed, so they pile up across passes: after pass i there are i
            // + 1, which is 1 on the first pass and 2 on the second.
            assertEquals(i + 1, ShadowDialog.getShownDialogs().size());
            assertEquals("You must be authenticated with Untappd before performing operation.",
                    AccountTest.message(ShadowDialog.getLatestDialog()));
            AppSettings.Save(main, "accessToken", "test-token");
            shadowOf(main).clickMenuItem(t[1]);
            assertEquals(BeerFavoriteActivity.class.getName(),
                    shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void beersTabSubscribesThroughSearchAndRemoves() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        BeerFavoriteActivity fav = Robolectric.buildActivity(BeerFavoriteActivity.class).setup().get();
        ListFragment beers = tab(fav, 0);
        // The server already holds Gorge Hazy IPA for this token, so the Beers tab must show it
        // before the add menu is used.
        waitForRow(beers, "Gorge Hazy IPA", true);

        shadowOf(fav).clickMenuItem(R.id.action_add_menu);
        Intent started = shadowOf(fav).getNextStartedActivity();
        assertEquals(BeerSubscriptionAddActivity.class.getName(), started.getComponent().getClassName());
        BeerSubscriptionAddActivity add = Robolectric.buildActivity(BeerSubscriptionAddActivity.class, started).setup().get();
        ListFragment search = (ListFragment) add.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        type(add, "rocky");
        // The last row of a local search is the offer to search further, so its arrival marks the
        // end of the answer.
        waitForRow(search, "Don't see your beer?", true);
        assertEquals("[Front Range Lager, Summit Stout, Don't see your beer?]", names(search));

        // Row 2 is that offer; tapping it reruns the same text in the wider search, whose answer
        // puts Mile Marker Amber where the offer row was.
        tap(search, 2);
        waitForRow(search, "Mile Marker Amber", true);
        assertEquals("[Front Range Lager, Summit Stout, Mile Marker Amber]", names(search));
        // Tapping row 2 a second time subscribes to Mile Marker Amber; on success the toast below
        // shows and the search list is emptied.
        tap(search, 2);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Subscribed! Rocky Ridge Brewery Mile Marker Amber".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The one subscription from the start plus the new one gives 2.
        assertEquals(2, server.subscriptions("test-token").size());
        assertEquals("[]", names(search));

        // The home button finishes the add screen; the test hands its result code back itself, and
        // the Beers tab is then expected to reload with the new beer.
        add.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(add.isFinishing());
        shadowOf(fav).receiveResult(started, shadowOf(add).getResultCode(), null);
        waitForRow(beers, "Mile Marker Amber", true);

        // rowOf finds the row by text, so the tap does not depend on the order the server returns;
        // the dialog's positive button confirms the removal.
        tap(beers, rowOf(beers, "Gorge Hazy IPA"));
        AccountTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForRow(beers, "Gorge Hazy IPA", false);
        // After the removal only the newly added beer is left on the server.
        assertEquals("Mile Marker Amber", server.subscriptions("test-token").get(0).get("Name").getAsString());
        assertEquals(1, server.subscriptions("test-token").size());
    }

    @Test
    public void citiesTabTogglesAddsAndDeletesCities() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        BeerFavoriteActivity fav = Robolectric.buildActivity(BeerFavoriteActivity.class).setup().get();
        ViewPager pager = (ViewPager) fav.findViewById(R.id.viewpager_favorite_beers);
        // A swipe leaves the page; the tab strip turns it.
        int w = pager.getWidth();
        // Twelve events at 10 ms steps and y = 100: DOWN at i = 0, MOVE for i = 1 to 10, UP at 11.
        // x falls from w - 10 to 10 in ten equal steps, so with w = 500 each step is 48: 490, 442,
        // and so on down to 10.
        for (int i = 0; i <= 11; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 11 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pager.dispatchTouchEvent(MotionEvent.obtain(0, i * 10, action, w - 10 - Math.min(i, 10) * (w - 20) / 10, 100, 0));
        }
        // Child 0 of the tab strip holds one view per tab, so child 1 of that view is the Cities
        // tab that the next line clicks.
        assertEquals(0, pager.getCurrentItem());
        ((ViewGroup) ((ViewGroup) fav.findViewById(R.id.tabs_favorite_beers)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(1, pager.getCurrentItem());
        ListFragment cities = tab(fav, 1);
        waitForRow(cities, "Portland, OR, USA", true);

        // The toggle is found in a view the adapter builds fresh for row 0, not in a laid-out
        // child, and clicking it turns off notifications for Portland, OR on the server.
        ListView list = cities.getListView();
        ((ToggleButton) StartTest.find(list.getAdapter().getView(0, null, list), ToggleButton.class)).performClick();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Portland, OR, USA\nNotifications Disabled".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The server's first stored city now has notifications off.
        assertFalse(server.cities("test-token").get(0).get("Enabled").getAsBoolean());

        shadowOf(fav).clickMenuItem(R.id.action_add_menu);
        Intent started = shadowOf(fav).getNextStartedActivity();
        assertEquals(BeerFavoriteCityAddActivity.class.getName(), started.getComponent().getClassName());
        BeerFavoriteCityAddActivity add = Robolectric.buildActivity(BeerFavoriteCityAddActivity.class, started).setup().get();
        ListFragment found = (ListFragment) add.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        type(add, "Portland");
        waitForRow(found, "Portland, ME, USA", true);
        // Row 1 of the answer is Portland, ME; tapping it adds the city, and this add screen
        // finishes with RESULT_OK by itself, while the beer add screen above was closed with home.
        tap(found, 1);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Added! Portland, ME, USA".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // Handing RESULT_OK back makes the Cities tab reload with the new city.
        shadowOf(fav).receiveResult(started, Activity.RESULT_OK, null);
        waitForRow(cities, "Portland, ME, USA", true);

        // The long-click listener is called directly for position 1, the new city, which opens the
        // delete confirmation the next line accepts.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        AccountTest.click(ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_POSITIVE);
        waitForRow(cities, "Portland, ME, USA", false);
        // Only the first city remains on the server.
        assertEquals(1, server.cities("test-token").size());
    }

    /**
     * Once the list has loaded, the saved token is replaced by one the server does not know, so
     * the next toggle is refused.
     */
    @Test
    public void cityToggleThatTheServerRefusesIsPutBackAndTold() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        BeerFavoriteActivity fav = Robolectric.buildActivity(BeerFavoriteActivity.class).setup().get();
        ListFragment cities = tab(fav, 1);
        waitForRow(cities, "Portland, OR, USA", true);
        AppSettings.Save(fav, "accessToken", "unknown-token");
        ListView list = cities.getListView();
        // populateItems lays out the list's children, so getChildAt(0) is a real row whose toggle
        // can be read again after the error.
        shadowOf(list).populateItems();
        ToggleButton toggle = StartTest.find(list.getChildAt(0), ToggleButton.class);
        toggle.performClick();
        // The click flips the toggle from on to off at once, before the server has answered.
        assertFalse(toggle.isChecked());
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Error updating notifications. Please try again.".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // When the rows are laid out again after the error, the toggle is back on and the server's
        // record is unchanged.
        shadowOf(list).populateItems();
        assertTrue(StartTest.find(list.getChildAt(0), ToggleButton.class).isChecked());
        assertTrue(server.cities("test-token").get(0).get("Enabled").getAsBoolean());
    }

    /**
     * Needs no token. A second search that matches nothing must bring up the list's empty view, so
     * the Portland, ME rows from the first search cannot remain.
     */
    @Test
    public void citySearchWithNoAnswerShowsTheEmptyList() throws Exception {
        BeerFavoriteCityAddActivity add = Robolectric.buildActivity(BeerFavoriteCityAddActivity.class).setup().get();
        final ListFragment found = (ListFragment) add.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        type(add, "Portland");
        waitForRow(found, "Portland, ME, USA", true);
        type(add, "Portlandia");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return found.getListView().getEmptyView().isShown();
            }
        });
    }

    /**
     * Four texts go to two screens: i / 2 picks the beer add screen for 0 and 1 and the city add
     * screen for 2 and 3. Even indexes are one letter short of each screen's minimum.
     */
    @Test
    public void searchesStartAtThreeLettersForBeersAndTwoForCities() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        AppCompatActivity[] hosts = {Robolectric.buildActivity(BeerSubscriptionAddActivity.class).setup().get(),
                Robolectric.buildActivity(BeerFavoriteCityAddActivity.class).setup().get()};
        // For example, i = 1 sends "roc" to the beer screen, which must list Summit Stout; i = 2
        // sends "P" to the city screen, where nothing may load.
        String[] texts = {"ro", "roc", "P", "Po"}, found = {null, "Summit Stout", null, "Portland, ME"};
        for (int i = 0; i < 4; i++) {
            ListFragment f = (ListFragment) hosts[i / 2].getSupportFragmentManager().findFragmentById(R.id.listWrap);
            type(hosts[i / 2], texts[i]);
            if (i % 2 == 0) {
                // No search: one would hide the list until its rows come.
                assertTrue(((View) f.getListView().getParent()).isShown());
                assertTrue(StartTest.rows(f, 1).isEmpty());
            } else {
                waitForRow(f, found[i], true);
            }
        }
    }

    /**
     * "zzz" gives only the offer row; tapping it (row 0) runs the wider search, which finds
     * nothing, so the empty view shows with its text.
     */
    @Test
    public void untappdModeEndsOnNoResultsAndOnError() throws Exception {
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
        BeerSubscriptionAddActivity add = Robolectric.buildActivity(BeerSubscriptionAddActivity.class).setup().get();
        final ListFragment f = (ListFragment) add.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        type(add, "zzz");
        waitForRow(f, "Don't see your beer?", true);
        tap(f, 0);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return f.getListView().getEmptyView() != null && f.getListView().getEmptyView().isShown();
            }
        });
        assertEquals("No beers found.\nPlease try again.", ((TextView) f.getListView().getEmptyView()).getText().toString());

        // With a token the server refuses, the local "rocky" search still lists its rows, but
        // tapping row 2 to widen it fails; doing that twice shows that row 2 can still be tapped
        // after the first failure.
        AppSettings.Save(add, "accessToken", "unknown-token");
        type(add, "rocky");
        waitForRow(f, "Summit Stout", true);
        for (int i = 0; i < 2; i++) {
            // Resetting means the wait below can only match a toast from this pass.
            ShadowToast.reset();
            tap(f, 2);
            TestSupport.waitFor(new Callable<Boolean>() {
                public Boolean call() {
                    return "Error searching Untappd. Please try again.".equals(ShadowToast.getTextOfLatestToast());
                }
            });
        }
    }

    /**
     * No token is saved here. "rocky" is set first, and "summit" is typed before the 500 ms delay
     * has passed, so only the last text must be searched and the rows match "summit" alone.
     */
    @Test
    public void beerSearchRunsTheLastTextShowsErrorsAndStopsWhenLeft() throws Exception {
        ActivityController<BeerSubscriptionAddActivity> c = Robolectric.buildActivity(BeerSubscriptionAddActivity.class).setup();
        final ListFragment f = (ListFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.listWrap);
        SearchView sv = StartTest.find(c.get().findViewById(R.id.toolbar), SearchView.class);
        sv.setQuery("rocky", false);
        type(c.get(), "summit");
        waitForRow(f, "Don't see your beer?", true);
        assertEquals("[Summit Stout, Don't see your beer?]", names(f));

        // Stopping the server makes the next search fail; the wait needs both the error toast and
        // the list's container shown again.
        server.stop();
        type(c.get(), "stout");
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Error searching beers. Please try again.".equals(ShadowToast.getTextOfLatestToast())
                        && ((View) f.getListView().getParent()).isShown();
            }
        });

        // A query is left pending when the activity is torn down; moving the clock past the delay
        // afterwards lets that search come due, and the test passes only if nothing throws.
        sv.setQuery("porter", false);
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /**
     * Page 0 of the favourites pager is Beers and page 1 is Cities; the fragment comes from the
     * pager's adapter.
     */
    private static ListFragment tab(BeerFavoriteActivity fav, int i) {
        ViewPager pager = (ViewPager) fav.findViewById(R.id.viewpager_favorite_beers);
        return (ListFragment) ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
    }

    /** Types into the activity's toolbar search, letting the search's 500 ms wait pass. */
    private static void type(AppCompatActivity a, String text) {
        // Tasks that are already due run first, so earlier UI work settles before the new text
        // goes in.
        shadowOf(Looper.getMainLooper()).idle();
        MenuItem item = ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        ((SearchView) MenuItemCompat.getActionView(item)).setQuery(text, false);
        // idleFor moves the main looper's clock 500 ms forward, which lets the delayed search
        // start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void tap(ListFragment f, int pos) {
        ListView list = f.getListView();
        // A fresh view is built for the row and clicked through the list, with the position also
        // used as the id, so the list's item-click listener gets the same position as a real tap.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
    }

    /**
     * Rows are fetched again on each pass and scanned from 0 until one contains the text, so the
     * text must be present for the loop to end.
     */
    private static int rowOf(ListFragment f, String text) {
        int i = 0;
        while (!StartTest.rows(f, 20).get(i).contains(text)) {
            i++;
        }
        return i;
    }

    /** The first text of each row. */
    private static String names(ListFragment f) {
        StringBuilder b = new StringBuilder();
        for (String row : StartTest.rows(f, 20)) {
            // Rows join their parts with " | ", so splitting on it and keeping part 0 gives the
            // first text; rows "A | B" and "C" give [A, C].
            b.append(b.length() == 0 ? "" : ", ").append(row.split(" \\| ")[0]);
        }
        return "[" + b + "]";
    }

    private static void waitForRow(final ListFragment f, final String text, final boolean present) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // The rows are checked as one joined string, so a match inside a longer row also
                // counts, and with present false the wait ends only once the text is gone.
                return StartTest.rows(f, 20).toString().contains(text) == present;
            }
        });
    }
}
