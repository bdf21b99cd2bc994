/*
 * Robolectric tests of VenueBeerActivity and VenueBeerAddActivity, each run against a fresh
 * StandInServer. open builds the venue screen from the server's venue JSON wrapped with Parcels,
 * then waits for the list fragment's adapter. Helpers read sections and beer names from that
 * adapter, tap rows, pick labels in the latest AlertDialog, type into text prompts, and poll for
 * dialog titles or toasts. Tests check both the screen and what the server recorded: status
 * changes, flags, subscriptions and added beers. The last two tests call
 * SortHelper.handleVenueBeerSort directly on DTOs that dto builds from JSON.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Paint;
import android.os.Looper;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivan.tappedin.activities.VenueBeerActivity;
import com.belrivan.tappedin.activities.VenueBeerAddActivity;
import com.belrivan.tappedin.fragments.VenueBeerAddListFragment;
import com.belrivan.tappedin.fragments.VenueBeerListFragment;
import com.belrivan.tappedin.helpers.SortHelper;
import com.belrivan.tappedin.models.Venue;
import com.belrivan.tappedin.models.VenueBeerDTO;
import com.belrivan.tappedin.models.VenueBeerDTOSort;
import com.belrivan.tappedin.utils.AppSettings;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Issue 5: the venue screen (VenueBeerActivity) against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class VenueBeerTest {

    /**
     * UPPER_CAMEL_CASE maps a field such as name to the JSON key Name, the key style of the
     * server's venue JSON and of dto below.
     */
    private static final Gson GSON = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE).create();
    private final StandInServer server = TestSupport.startServer();
    /**
     * Each open call replaces activity and fragment without destroying the earlier screen; a test
     * that needs the old one keeps its own reference.
     */
    private VenueBeerActivity activity;
    private VenueBeerListFragment fragment;

    @After
    public void tearDown() {
        server.stop();
    }

    private void signIn() {
        // Tests that skip this run signed out, as the not-authenticated test relies on.
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
    }

    private void open(int venueId) throws Exception {
        // Venue ids are 1-based and index server.venues() directly, so venue 1 is element 0.
        Venue v = GSON.fromJson(server.venues().get(venueId - 1), Venue.class);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), VenueBeerActivity.class).putExtra("venue", Parcels.wrap(v));
        activity = Robolectric.buildActivity(VenueBeerActivity.class, i).setup().get();
        fragment = (VenueBeerListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.vbList);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Waits only for the adapter to exist, not for any row count; tests that need a
                // reloaded list wait again.
                return fragment.mAdapter != null;
            }
        });
    }

    private static void waitFor(Callable<Boolean> c) throws Exception {
        TestSupport.waitFor(c);
    }

    /** Section titles in list order, one per section. */
    private List<String> sections() {
        List<String> out = new ArrayList<String>();
        // A title is added at its first row only, keeping sections in list order: rows titled A,
        // A, B give [A, B].
        for (VenueBeerDTOSort s : fragment.mAdapter.venueBeerDTOs) {
            if (!out.contains(s.getSectionTitle())) out.add(s.getSectionTitle());
        }
        return out;
    }

    private List<String> beers() {
        List<String> out = new ArrayList<String>();
        for (VenueBeerDTOSort s : fragment.mAdapter.venueBeerDTOs) out.add(s.getVenueBeerDTO().getBeer().getName());
        return out;
    }

    private boolean blown(String beer) {
        // Finds the row through its position in beers(); a name not in the list gives -1 and get
        // throws.
        return fragment.mAdapter.venueBeerDTOs.get(beers().indexOf(beer)).getVenueBeerDTO().getVenueBeer().getBlown();
    }

    private void sort() {
        // Calls the menu handler directly, so no menu has to be shown; labels() then reads the
        // dialog it opens.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_sort));
    }

    /** Taps the beer's row and returns the item dialog's labels. */
    private List<String> tap(String beer) {
        ListView list = StartTest.find(fragment.getView(), ListView.class);
        int pos = beers().indexOf(beer);
        // A freshly built row view is passed and the position doubles as the id; the click reaches
        // the list's item-click listener.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        return labels();
    }

    private static List<String> labels() {
        // The latest dialog must be an AlertDialog with a list, or the cast or the adapter lookup
        // fails.
        ListAdapter a = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getAdapter();
        List<String> out = new ArrayList<String>();
        for (int i = 0; i < a.getCount(); i++) out.add(a.getItem(i).toString());
        return out;
    }

    /** Picks the label in the latest dialog's list. */
    private static void choose(String label) {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int i = labels().indexOf(label);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // Runs work the click posted to the main looper, so the next dialog is in place before the
        // caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Types the text into the latest dialog's text prompt and presses OK. */
    private static void typeAndOk(String text) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        // The prompt's EditText is found by searching the dialog's whole decor view, so it needs
        // no id.
        StartTest.find(d.getWindow().getDecorView(), EditText.class).setText(text);
        d.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String title() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Null when no dialog was shown or the latest was dismissed, so a poll cannot take a
        // closed dialog for a new one.
        return d == null || !d.isShowing() ? null : ((TextView) d.findViewById(R.id.alertTitle)).getText().toString();
    }

    private static Callable<Boolean> thanked() {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Matches on the title alone; callers check the message themselves.
                return "Success".equals(title());
            }
        };
    }

    private static Callable<Boolean> toast(final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                // Only the latest toast counts; ShadowToast.reset clears it when one test waits
                // for the same text twice.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        };
    }

    /** Picks the label and takes the list off its screen before the answer can run; runs the answer once the stand-in has the request. */
    private void chooseAndLeave(String label, Callable<Boolean> received) throws Exception {
        ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        int i = labels().indexOf(label);
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        // commitNow removes the fragment at once, before the idle in waitFor can deliver any
        // answer to it.
        activity.getSupportFragmentManager().beginTransaction().remove(fragment).commitNow();
        // received polls the server, which proves the request arrived.
        waitFor(received);
        // Another 500 ms of real-time idling gives a late answer the chance to reach the removed
        // fragment and show something.
        TestSupport.waitOut(500);
    }

    @Test
    public void listIsSectionedByBreweryWithBlownStruckAndLastSeenWithZone() throws Exception {
        open(1);
        // The list as first loaded is sectioned by brewery, in alphabetical order.
        assertEquals(Arrays.asList("Brouwerij De Klok", "Gorge Works", "Stumptown Brewing"), sections());
        assertEquals(Arrays.asList("Abbey Tripel", "Cascade Sour", "Forest Park Porter", "Willamette Pale Ale"), beers());
        ListView list = StartTest.find(fragment.getView(), ListView.class);
        // By the order asserted above, position 1 is Cascade Sour, the blown row, and position 0
        // is Abbey Tripel.
        TextView blown = (TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.beer_name);
        TextView fresh = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.beer_name);
        assertTrue((blown.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
        assertEquals(0xffcc0000, blown.getCurrentTextColor());
        // The fresh row only has to lack the strike; its color is not checked.
        assertEquals(0, fresh.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG);
        TextView seen = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.last_seen);
        // Two-digit date parts, twelve-hour time, AM or PM, then the zone name PST.
        assertTrue(seen.getText().toString(), seen.getText().toString().matches("\\d\\d/\\d\\d/\\d\\d \\d\\d:\\d\\d [AP]M PST"));
    }

    @Test
    public void sortDialogSectionsByEachChoice() throws Exception {
        open(1);
        sort();
        // choose picks by label, so later steps don't depend on positions in this list.
        assertEquals(Arrays.asList("Venue", "Origin", "Style", "ABV", "Last Seen"), labels());
        choose("Origin");
        assertEquals(Arrays.asList("Belgium", "United States, OR"), sections());
        sort();
        choose("Style");
        assertEquals(Arrays.asList("American Pale Ale", "Porter", "Sour - Fruited", "Tripel"), sections());
        sort();
        choose("ABV");
        // ABV sections run from the highest band down, each band one whole percent wide.
        assertEquals(Arrays.asList("9% - 9.9%", "6% - 6.9%", "5% - 5.9%", "4% - 4.9%"), sections());
        sort();
        choose("Last Seen");
        // Last Seen is checked by beer order rather than by section titles.
        assertEquals(Arrays.asList("Willamette Pale Ale", "Forest Park Porter", "Abbey Tripel", "Cascade Sour"), beers());
        sort();
        choose("Venue");
        assertEquals(Arrays.asList("Brouwerij De Klok", "Gorge Works", "Stumptown Brewing"), sections());
    }

    @Test
    public void seenAndBlownChangeStatusAtStandInAndInList() throws Exception {
        signIn();
        open(1);
        // Signed in, a tap lists five actions; once the beer is blown, the Blown entry is gone and
        // four remain.
        assertEquals(Arrays.asList("Seen", "Blown", "Flag", "Subscribe", "View on Untappd"), tap("Willamette Pale Ale"));
        choose("Blown");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return blown("Willamette Pale Ale");
            }
        });
        assertTrue(server.venueBeer(1).get("Blown").getAsBoolean());
        assertEquals(Arrays.asList("Seen", "Flag", "Subscribe", "View on Untappd"), tap("Willamette Pale Ale"));
        choose("Seen");
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return !blown("Willamette Pale Ale");
            }
        });
        // One recorded change per choice, Blown then Seen.
        assertEquals(2, server.statusChanges().size());
    }

    @Test
    public void flagWithListedReasonOrOtherTextIsStoredAndToasted() throws Exception {
        signIn();
        open(1);
        tap("Cascade Sour");
        choose("Flag");
        // A listed reason is sent as it stands and opens no text prompt.
        choose("Bottle Share");
        waitFor(toast("Successfully flagged! Thank you."));
        ShadowToast.reset();
        tap("Abbey Tripel");
        choose("Flag");
        choose("Other");
        // An empty Other text still sends a flag, whose Description is the empty string, as
        // checked below.
        typeAndOk("");
        waitFor(toast("Successfully flagged! Thank you."));
        List<JsonObject> flags = server.venueBeerFlags();
        // Flags are read in the order sent: Cascade Sour's venue beer 4 first, then Abbey Tripel's
        // 3.
        assertEquals(4, flags.get(0).get("VenueBeerId").getAsInt());
        assertEquals("Bottle Share", flags.get(0).get("Description").getAsString());
        assertEquals(3, flags.get(1).get("VenueBeerId").getAsInt());
        assertEquals("", flags.get(1).get("Description").getAsString());
    }

    @Test
    public void subscribeAddsBeerToSubscriptions() throws Exception {
        signIn();
        open(1);
        tap("Cascade Sour");
        choose("Subscribe");
        waitFor(toast("Subscribed! Gorge Works Cascade Sour"));
        // Index 1 because this token already holds one subscription, which is why the next test
        // waits for a count of two.
        assertEquals("Cascade Sour", server.subscriptions("test-token").get(1).get("Name").getAsString());
    }

    @Test
    public void answersAfterLeavingShowNothingAndFailedRefreshStopsSpinner() throws Exception {
        signIn();
        open(1);
        tap("Cascade Sour");
        // The count reaching two proves the subscribe request arrived before the answer was let
        // through.
        chooseAndLeave("Subscribe", new Callable<Boolean>() {
            public Boolean call() {
                return server.subscriptions("test-token").size() == 2;
            }
        });
        open(1);
        tap("Cascade Sour");
        choose("Flag");
        chooseAndLeave("Bottle Share", new Callable<Boolean>() {
            public Boolean call() {
                return server.venueBeerFlags().size() == 1;
            }
        });
        // Neither answer, arriving after its fragment was removed, raised a toast.
        assertNull(ShadowToast.getTextOfLatestToast());

        open(1);
        // With the server stopped the refresh fails; the spinner is turned on by hand first so the
        // test can see the failure turn it off.
        server.stop();
        SwipeRefreshLayout swipe = StartTest.find(fragment.getView(), SwipeRefreshLayout.class);
        swipe.setRefreshing(true);
        fragment.onRefresh();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "Error".equals(title());
            }
        });
        assertFalse(swipe.isRefreshing());
    }

    @Test
    public void viewOnUntappdOnlyWhenAppInstalled() throws Exception {
        open(1);
        tap("Abbey Tripel");
        choose("View on Untappd");
        // Without the Untappd package installed, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());
        PackageInfo untappd = new PackageInfo();
        untappd.packageName = "com.untappdllc.app";
        shadowOf(activity.getPackageManager()).installPackage(untappd);
        tap("Cascade Sour");
        choose("View on Untappd");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The test taps Cascade Sour, so 1009 is the id the URL carries for that beer.
        assertEquals("https://untappd.com/qr/beer/1009", view.getDataString());
    }

    @Test
    public void notSignedInSeenBlownFlagSubscribeAndAddShowNotAuthAlert() throws Exception {
        open(1);
        for (String beer : new String[]{"Abbey Tripel", "Cascade Sour"}) {
            // Each label is taken from a first tap, then the dialog is dismissed and the row
            // tapped again, so every action starts from a fresh item dialog.
            for (String label : tap(beer)) {
                ShadowDialog.getLatestDialog().dismiss();
                tap(beer);
                choose(label);
                // Every action but View on Untappd must raise Not Authenticated; the beer and
                // label lead the failure message.
                assertEquals(beer + " " + label, label.equals("View on Untappd") ? null : "Not Authenticated", title());
                if (title() != null) ShadowDialog.getLatestDialog().dismiss();
            }
        }
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_venue_beer_add));
        assertEquals("Not Authenticated", title());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Signed out, no status change reached the server.
        assertEquals(0, server.statusChanges().size());
    }

    @Test
    public void refreshReplacesListWhenSignedIn() throws Exception {
        signIn();
        open(2);
        // open only waits for an adapter; here the list must grow to four beers, after which the
        // server reports no refresh pending for venue 2.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return beers().size() == 4;
            }
        });
        assertTrue(beers().containsAll(Arrays.asList("Sound Pilsner", "Forest Park Porter")));
        assertFalse(server.refreshPending(2));
    }

    @Test
    public void addBeerSearchesCatalogThenUntappdAddsAndListReloads() throws Exception {
        signIn();
        open(1);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_venue_beer_add));
        // The add screen is started for a result with request code 100, and the test builds it
        // from the recorded intent.
        ShadowActivity.IntentForResult next = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(100, next.requestCode);
        VenueBeerAddActivity add = Robolectric.buildActivity(VenueBeerAddActivity.class, next.intent).setup().get();
        final VenueBeerAddListFragment f = (VenueBeerAddListFragment) add.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        SearchView search = (SearchView) MenuItemCompat.getActionView(shadowOf(add).getOptionsMenu().findItem(R.id.action_search));
        search.setQuery("so", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // No search started: none answered, and none pending behind the progress view.
        assertNull(f.getListAdapter());
        assertEquals(View.VISIBLE, ((View) f.getListView().getParent()).getVisibility());
        // Three letters do start a search once the one-second idle runs the delayed work, unlike
        // the two letters above.
        search.setQuery("sou", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return f.getListAdapter() != null;
            }
        });
        // The catalog match comes first, then a footer row that offers the Untappd search.
        assertEquals(Arrays.asList("Cascade Sour | Gorge Works | Sour - Fruited | 4.5%",
                "Don't see your beer? | Tap to search Untappd!"), StartTest.rows(f, 5));
        // Clicking position 1, the footer, replaces the rows with Untappd results, whose second
        // row must be Sound Pilsner.
        f.getListView().performItemClick(null, 1, 1);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartTest.rows(f, 5).size() == 2 && StartTest.rows(f, 5).get(1).startsWith("Sound Pilsner");
            }
        });
        // Position 1 is now Sound Pilsner; adding it gives venue 1 five beers at the server.
        f.getListView().performItemClick(null, 1, 1);
        waitFor(toast("Added! Puget Sound Brewing Sound Pilsner"));
        assertEquals(5, server.venueBeers(1).size());
        add.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
        // receiveResult hands the add screen's result to the venue screen, which must then reload
        // and show Sound Pilsner.
        shadowOf(activity).receiveResult(next.intent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return beers().contains("Sound Pilsner");
            }
        });
    }

    @Test
    public void venueScreenKeepsItsVenueWhenAnotherOpens() throws Exception {
        signIn();
        open(1);
        VenueBeerActivity first = activity;
        open(2);
        // The first screen's add action must still carry venue 1 after a venue 2 screen opened; 0
        // would mean the extra is missing.
        first.onOptionsItemSelected(new RoboMenuItem(R.id.action_venue_beer_add));
        assertEquals(1, shadowOf(first).getNextStartedActivityForResult().intent.getIntExtra("venueId", 0));
    }

    @Test
    public void addBeerFailedSearchShowsListAndLeavingDropsPendingSearch() throws Exception {
        ActivityController<VenueBeerAddActivity> c = Robolectric.buildActivity(VenueBeerAddActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), VenueBeerAddActivity.class).putExtra("venueId", 1)).setup();
        VenueBeerAddListFragment f = (VenueBeerAddListFragment) c.get().getSupportFragmentManager().findFragmentById(R.id.listWrap);
        SearchView search = (SearchView) MenuItemCompat.getActionView(shadowOf(c.get()).getOptionsMenu().findItem(R.id.action_search));
        // With the server stopped the search fails, and after the error toast the list's parent is
        // still visible.
        server.stop();
        search.setQuery("stout", false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(toast("Error searching beers. Please try again."));
        assertEquals(View.VISIBLE, ((View) f.getListView().getParent()).getVisibility());

        search.setQuery("porter", false);
        // The new query is typed and the screen destroyed before the one-second idle, so the test
        // passes if the delayed work then throws nothing.
        c.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void reportVenueWithListedReasonOrOtherTextThanks() throws Exception {
        signIn();
        open(1);
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_venue_report));
        // Four venue reasons: Closed is sent as it stands, while Other asks for text.
        assertEquals(Arrays.asList("Home/Residence", "Closed", "Shouldn't be on TappedIn", "Other"), labels());
        choose("Closed");
        waitFor(thanked());
        assertEquals("Thank you!", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        ShadowDialog.getLatestDialog().dismiss();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_venue_report));
        choose("Other");
        typeAndOk("Moved across town");
        waitFor(thanked());
        List<JsonObject> flags = server.venueFlags();
        assertEquals("Closed", flags.get(0).get("Reason").getAsString());
        assertEquals("Moved across town", flags.get(1).get("Reason").getAsString());
        // The venue opened above.
        assertEquals(1, flags.get(1).get("VenueId").getAsInt());
    }

    /** Each sort: rows as name:section:headerId; a header id is shared within a section only. */
    @Test
    public void fiveSortsSectionRowsAndNumberHeaders() {
        // Xa and Xb differ only in letter case of brewery and style; Xb still falls under the
        // title Alpha with header 1, so sections compare without case and take their title from
        // the first row.
        List<VenueBeerDTO> dtos = Arrays.asList(
                dto("Xa", "Alpha", "BreweryCountry:Belgium", "Tripel", 5.9, "09:50", 3),
                dto("Xb", "alpha", "BreweryCountry:Belgium", "tripel", 5.0, "09:26", 2),
                dto("Xc", "Beta", "BreweryCountry:'United States',BreweryState:OR", "Porter", 6.0, "08:59", 1));
        assertEquals("Xa:Alpha:1 Xb:Alpha:1 Xc:Beta:2 ", sorted(dtos, "Venue"));
        assertEquals("Xa:Belgium:1 Xb:Belgium:1 Xc:United States, OR:2 ", sorted(dtos, "Origin"));
        assertEquals("Xc:Porter:1 Xa:Tripel:2 Xb:Tripel:2 ", sorted(dtos, "Style"));
        // 5.9 and 5.0 both fall in 5% - 5.9%, 6.0 in 6% - 6.9%; higher bands come first, so Xc
        // leads with header 1.
        assertEquals("Xc:6% - 6.9%:1 Xa:5% - 5.9%:2 Xb:5% - 5.9%:2 ", sorted(dtos, "ABV"));
        // Hour sections: the hour after the time seen.
        assertEquals("Xa:03/14/15 10:00 PM:1 Xb:03/14/15 10:00 PM:1 Xc:03/14/15 09:00 PM:2 ", sorted(dtos, "Last Seen"));
    }

    /** Last Seen reads the English AM/PM whatever the device's language; a time it can't read is its own section. */
    @Test
    public void lastSeenSectionsInAnyLocaleAndForAnUnreadTime() {
        Locale locale = Locale.getDefault();
        // The Korean locale has its own AM/PM names, so a parse tied to the default locale would
        // fail here.
        Locale.setDefault(Locale.KOREA);
        try {
            VenueBeerDTO unread = dto("Xb", "Alpha", "BreweryCountry:Belgium", "Tripel", 5.0, "09:26", 2);
            // A time stamp that can't be read keeps its raw text as the section title and gets its
            // own header id, 2.
            unread.setTimeStamp("yesterday");
            assertEquals("Xa:03/14/15 10:00 PM:1 Xb:yesterday:2 ", sorted(Arrays.asList(
                    dto("Xa", "Alpha", "BreweryCountry:Belgium", "Tripel", 5.9, "09:50", 3), unread), "Last Seen"));
        } finally {
            // Restored in finally so a failing assertion can't leave the Korean default for later
            // tests.
            Locale.setDefault(locale);
        }
    }

    private static VenueBeerDTO dto(String name, String brewery, String origin, String style, double abv, String time, int seen) {
        // origin is spliced in raw so it can carry one or two fields. seen fills the number in the
        // /Date(n)/ form, and every TimeStamp shares the same day and PM, varying only in time.
        return GSON.fromJson(String.format("{Beer:{Name:'%s',BreweryName:'%s',%s,Style:'%s',Abv:%s},VenueBeer:{LastSeen:'/Date(%d)/'},"
                + "TimeStamp:'03/14/15 %s PM'}", name, brewery, origin, style, abv, seen, time), VenueBeerDTO.class);
    }

    private static String sorted(List<VenueBeerDTO> dtos, String by) {
        StringBuilder out = new StringBuilder();
        for (VenueBeerDTOSort s : SortHelper.handleVenueBeerSort(dtos, by)) {
            // Each row adds name:section:headerId and a space, which is why every expected string
            // ends in a space.
            out.append(s.getVenueBeerDTO().getBeer().getName()).append(':').append(s.getSectionTitle()).append(':').append(s.getHeaderId()).append(' ');
        }
        return out.toString();
    }
}
