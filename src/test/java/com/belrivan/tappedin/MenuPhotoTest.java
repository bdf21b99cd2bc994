/*
 * Exercises menu photo uploads against a StandInServer created for each test. The camera or
 * gallery is faked by writing bytes to the file the app asked for and feeding back RESULT_OK; the
 * server's recorded menus and stored bytes are then compared with what was written. Each test
 * starts signed in with a saved access token, which one test clears. alert polls the latest dialog
 * for an exact message, and posted checks the newest recorded menu's venue id, its By value and
 * its bytes. The add-screen tests also cover no device location, a stopped server and no nearby
 * venues.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.belrivan.tappedin.activities.VenueBeerActivity;
import com.belrivan.tappedin.activities.VenueMenuActivity;
import com.belrivan.tappedin.activities.VenueMenuAddActivity;
import com.belrivan.tappedin.adapters.TabsFragmentPageAdapter;
import com.belrivan.tappedin.models.Venue;
import com.belrivan.tappedin.models.VenueMenuDTO;
import com.belrivan.tappedin.utils.AppSettings;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.parceler.Parcels;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import standin.StandInServer;

/** Issues 6 and 12: menu photos from the camera or the gallery, adding a menu from the Menus tab, and failed uploads. */
@RunWith(RobolectricTestRunner.class)
public class MenuPhotoTest {

    /**
     * Started when the test instance is built; tearDown stops it.
     */
    private final StandInServer server = TestSupport.startServer();

    @Before
    public void signIn() {
        // Saved on the application, so every activity built later in the test reads it.
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", "test-token");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void beerMenuCameraPhotoIsPostedAndViewRecentShowsIt() throws Exception {
        VenueBeerActivity activity = venueBeerActivity();
        // Item 0 of the Beer Menu dialog takes a camera photo.
        beerMenu(activity, 0);
        byte[] photo = camera(activity);
        // Venue id 2 is the Burnside Bottle Shop venue that venueBeerActivity builds.
        posted(2, photo);
        // Item 2 starts VenueMenuActivity to view recent menus.
        beerMenu(activity, 2);
        Intent recent = shadowOf(activity).getNextStartedActivity();
        final GridView grid = StartTest.find(Robolectric.buildActivity(VenueMenuActivity.class, recent)
                .setup().get().findViewById(R.id.venue_menu_grid_wrap), GridView.class);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return grid.getAdapter().getCount() > 0;
            }
        });
        // The first grid item must be the upload just made; its URL sits under /uploads/, and its
        // last path segment names the stored file.
        String image = ((VenueMenuDTO) grid.getAdapter().getItem(0)).getImage();
        assertTrue(image, image.startsWith(server.url() + "/uploads/"));
        assertArrayEquals(photo, server.upload(image.substring(image.lastIndexOf('/') + 1)));
    }

    @Test
    public void signedOutPhotoShowsNotAuthAlertAndSendsNothing() throws Exception {
        // Clearing the token overrides the sign-in from @Before.
        AppSettings.Save(RuntimeEnvironment.getApplication(), "accessToken", null);
        VenueBeerActivity activity = venueBeerActivity();
        // The count taken before the attempt proves afterwards that nothing was recorded.
        int before = server.menus().size();
        beerMenu(activity, 0);
        camera(activity);
        alert("You must be authenticated with Untappd before performing operation.");
        assertEquals(before, server.menus().size());
    }

    @Test
    public void missingOrEmptyPhotoShowsErrorAndServerStillAnswers() throws Exception {
        VenueBeerActivity activity = venueBeerActivity();
        int before = server.menus().size();
        // With null, the EXTRA_OUTPUT file is never written; with an empty array, a zero-length
        // file is written. Both must fail.
        for (byte[] photo : new byte[][]{null, new byte[0]}) {
            beerMenu(activity, 0);
            camera(activity, photo);
            alert("Menu upload failed. Please try again.");
        }
        assertEquals(before, server.menus().size());
        // A normal photo afterwards still posts, so neither failure broke the activity or the
        // server.
        beerMenu(activity, 0);
        posted(2, camera(activity));
    }

    @Test
    public void beerMenuGalleryPhotoIsPosted() throws Exception {
        VenueBeerActivity activity = venueBeerActivity();
        beerMenu(activity, 1);
        // The gallery choice starts ACTION_PICK for a result.
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "menu.jpg");
        ContentResolver resolver = activity.getContentResolver();
        // Inserting a MediaStore row yields a content URI, and its DATA column gives a file path.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        byte[] photo = "gallery photo".getBytes("UTF-8");
        Cursor row = resolver.query(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        row.moveToFirst();
        // The photo bytes go to that path, which the app is expected to read through the returned
        // URI.
        write(new File(row.getString(0)), photo);
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        posted(2, photo);
    }

    @Test
    public void menusTabAddPostsPhotoForPickedVenueAndReloads() throws Exception {
        TestSupport.setDeviceLocation(45.5152, -122.6784);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListFragment menus = ((TabsFragmentPageAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).mlf;
        waitForRow(menus, "Rose City Taproom");
        // Before the upload, Burnside has no menus, so it is missing from the Menus tab.
        assertFalse(StartTest.rows(menus, 9).toString().contains("Burnside"));

        menus.onOptionsItemSelected(new RoboMenuItem(R.id.action_add_menu));
        ShadowActivity.IntentForResult add = shadowOf(main).getNextStartedActivityForResult();
        VenueMenuAddActivity addActivity = Robolectric.buildActivity(VenueMenuAddActivity.class, add.intent).setup().get();
        ListFragment venues = (ListFragment) addActivity.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        waitForRow(venues, "Alberta Ale House");
        List<String> rows = StartTest.rows(venues, 9);
        // The add screen lists three nearby venues, with Burnside second.
        assertEquals(3, rows.size());
        assertTrue(rows.get(1), rows.get(1).startsWith("Burnside Bottle Shop"));

        // Picking Burnside starts the camera.
        venues.getListView().performItemClick(null, 1, 1);
        // Pressing the success alert's button finishes the add screen with RESULT_OK.
        posted(2, camera(addActivity)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(addActivity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addActivity).getResultCode());
        // The add screen's result is fed back to MainActivity, after which the Menus tab is
        // expected to list Burnside.
        shadowOf(main).receiveResult(add.intent, Activity.RESULT_OK, shadowOf(addActivity).getResultIntent());
        waitForRow(menus, "Burnside Bottle Shop");
    }

    @Test
    public void menuAddWithoutDeviceLocationToastsAndListsNothing() throws Exception {
        // This test sets no device location.
        VenueMenuAddActivity activity = Robolectric.buildActivity(VenueMenuAddActivity.class).setup().get();
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("No location detected. Please enable Location Services via Android Settings",
                ShadowToast.getTextOfLatestToast());
        // The venue list never receives an adapter.
        assertNull(((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.listWrap)).getListAdapter());
    }

    @Test
    public void menuAddVenueLoadFailureShowsErrorAndList() throws Exception {
        TestSupport.setDeviceLocation(45.5152, -122.6784);
        server.stop();
        VenueMenuAddActivity activity = Robolectric.buildActivity(VenueMenuAddActivity.class).setup().get();
        alert("Error loading venues. Please try again.");
        ListFragment venues = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        // After the failure, the list's parent is visible rather than left hidden.
        assertEquals(View.VISIBLE, ((View) venues.getListView().getParent()).getVisibility());
    }

    @Test
    public void menuAddWithNoVenuesNearShowsNoResults() throws Exception {
        // At 0,0 the server finds no venue nearby.
        TestSupport.setDeviceLocation(0, 0);
        VenueMenuAddActivity activity = Robolectric.buildActivity(VenueMenuAddActivity.class).setup().get();
        final ListFragment venues = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.listWrap);
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return venues.getListView().getEmptyView() != null && venues.getListView().getEmptyView().isShown();
            }
        });
        assertEquals("No venues found near you.", ((TextView) venues.getListView().getEmptyView()).getText().toString());
    }

    private static VenueBeerActivity venueBeerActivity() {
        Venue venue = new Gson().fromJson("{id: 2, name: 'Burnside Bottle Shop'}", Venue.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VenueBeerActivity.class)
                .putExtra("venue", Parcels.wrap(venue));
        return Robolectric.buildActivity(VenueBeerActivity.class, intent).setup().get();
    }

    /** Picks an item of the "Beer Menu" dialog. */
    private static void beerMenu(VenueBeerActivity activity, int item) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_venue_menu));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getListView().performItemClick(null, item, item);
    }

    private static byte[] camera(Activity activity) throws Exception {
        return camera(activity, "camera photo".getBytes("UTF-8"));
    }

    /** Answers the started camera intent, first writing photo (unless null) to its EXTRA_OUTPUT file. */
    private static byte[] camera(Activity activity, byte[] photo) throws Exception {
        // The next activity started for a result must be the image-capture intent.
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        // EXTRA_OUTPUT holds a file URI, and its path is where the photo is written.
        File file = new File(((Uri) shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        if (photo != null) {
            write(file, photo);
        }
        // No result intent is passed, since the photo travels through the EXTRA_OUTPUT file.
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, null);
        return photo;
    }

    /** Waits until the latest dialog shows the message. */
    private static void alert(final String message) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                Dialog alert = ShadowDialog.getLatestDialog();
                // android.R.id.message is the dialog's message view; a missing dialog or view
                // means keep polling.
                TextView msg = alert == null ? null : (TextView) alert.findViewById(android.R.id.message);
                return msg != null && msg.getText().toString().equals(message);
            }
        });
    }

    /** Waits for the success alert; the stand-in then holds the photo as the venue's newest menu. */
    private AlertDialog posted(int venueId, byte[] photo) throws Exception {
        alert("Menu uploaded. Thank you!");
        List<JsonObject> menus = server.menus();
        // The newest menu is the last one in the server's list.
        JsonObject menu = menus.get(menus.size() - 1);
        assertEquals(venueId, menu.get("VenueId").getAsInt());
        assertEquals("1001", menu.get("By").getAsString());
        // Name is the stored file name, and its bytes must equal the photo.
        assertArrayEquals(photo, server.upload(menu.get("Name").getAsString()));
        // Returned so that callers can press its button.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static void write(File file, byte[] bytes) throws Exception {
        // Creates any missing parent directories before writing.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
    }

    private static void waitForRow(final ListFragment list, final String text) throws Exception {
        TestSupport.waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return StartTest.rows(list, 9).toString().contains(text);
            }
        });
    }
}
