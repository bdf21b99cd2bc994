/*
 * Robolectric tests of MainActivity, each run against a fresh StandInServer. Each test sets a GPS
 * last-known location, builds the activity, and idles the main looper through TestSupport.waitFor
 * until the tab fragments' lists fill. The first test checks and prints the address and the first
 * rows of each tab. The second closes one screen, opens another, sends a refreshLists local
 * broadcast and waits for the reload. rows, find and collectTexts read list contents by walking
 * view trees, and VenueBeerTest reuses them.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.belrivan.tappedin.adapters.TabsFragmentPageAdapter;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/**
 * The start: the device is in Portland, OR; MainActivity (from the manifest) asks the stand-in for
 * the address and the four tabs. Also the README's start command, so it prints the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Set in a field initializer, so each test method's instance starts its own server, with the
     * app's host properties pointed at it, before any activity is built.
     */
    private final StandInServer server = TestSupport.startServer();

    @After
    public void tearDown() {
        // Runs after every test, failing or not, so no server outlives its test.
        server.stop();
    }

    @Test
    public void mainScreenShowsAddressAndTabsForDeviceLocation() throws Exception {
        // Set before setup() so the location is already in place when the activity starts.
        TestSupport.setDeviceLocation(45.5152, -122.6784);
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TabsFragmentPageAdapter tabs =
                (TabsFragmentPageAdapter) ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter();
        final Fragment[] fragments = {tabs.vlf, tabs.mlf, tabs.blf, tabs.elf};
        // Polls until every tab shows at least one row; asking rows for one row keeps each check
        // to a single adapter view, and the wait throws after 10 s if any tab stays empty.
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                for (Fragment f : fragments) {
                    if (rows(f, 1).isEmpty()) {
                        return false;
                    }
                }
                return true;
            }
        });

        String address = ((TextView) activity.findViewById(R.id.tiLocationAddress)).getText().toString();
        assertTrue(address, address.startsWith("Portland, OR"));
        System.out.println("Location: " + address);
        for (int i = 0; i < fragments.length; i++) {
            System.out.println("[" + tabs.getPageTitle(i) + "]");
            for (String row : rows(fragments[i], 3)) {
                System.out.println("  " + row);
            }
        }
        // Only vlf is held to an exact count; the other tabs only had to be non-empty for the wait
        // above to end.
        assertEquals(3, rows(tabs.vlf, 3).size());
    }

    /** Closed and opened again: the closed screen takes no refresh, the new one loads and refreshes. */
    @Test
    public void reopenedMainScreenAloneTakesRefresh() throws Exception {
        TestSupport.setDeviceLocation(45.5152, -122.6784);
        // The first screen loads fully before it is destroyed, so a later broadcast finds it
        // already gone.
        loaded(Robolectric.buildActivity(MainActivity.class).setup()).pause().stop().destroy();
        ActivityController<MainActivity> reopened = loaded(Robolectric.buildActivity(MainActivity.class).setup());
        // Delivery runs on the main looper, which loaded idles, so an exception in either screen's
        // receiver fails the test there.
        LocalBroadcastManager.getInstance(reopened.get()).sendBroadcast(new Intent("refreshLists"));
        loaded(reopened);
    }

    /**
     * Waits until vlf shows three rows and returns the same controller so calls can be chained.
     */
    private static ActivityController<MainActivity> loaded(ActivityController<MainActivity> controller) throws Exception {
        final TabsFragmentPageAdapter tabs =
                (TabsFragmentPageAdapter) ((ViewPager) controller.get().findViewById(R.id.viewpager)).getAdapter();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return rows(tabs.vlf, 3).size() == 3;
            }
        });
        return controller;
    }

    /** The texts of the first rows of the fragment's list, as its adapter draws them. */
    static List<String> rows(Fragment fragment, int max) {
        List<String> rows = new ArrayList<String>();
        // With no view, no AbsListView or no adapter yet, the result is empty, which lets waitFor
        // callers keep polling instead of failing.
        AbsListView list = find(fragment.getView(), AbsListView.class);
        ListAdapter adapter = list == null ? null : list.getAdapter();
        // Reads at most max rows: max 3 with 2 items gives two rows. Each row is built fresh with
        // no recycled view, so it shows what getView renders now.
        for (int i = 0; adapter != null && i < Math.min(max, adapter.getCount()); i++) {
            List<String> texts = new ArrayList<String>();
            collectTexts(adapter.getView(i, null, list), texts);
            // A row's texts are joined with " | ", e.g. "Cascade Sour | Gorge Works | Sour -
            // Fruited | 4.5%" in VenueBeerTest.
            rows.add(android.text.TextUtils.join(" | ", texts));
        }
        return rows;
    }

    /**
     * Depth-first search: the view itself if it matches, otherwise the first match among its
     * children in child order, otherwise null. A null view gives null.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * A matching TextView is a leaf whose text is taken without walking further. Visibility is
     * checked only on the TextView itself, so a visible one inside a hidden parent is still
     * collected.
     */
    static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
