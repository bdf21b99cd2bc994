/*
 * Shows the beer list for one venue, passed in as a parcelled Venue extra, by hosting a
 * VenueBeerListFragment built from the venue's id. Toolbar actions open dialogs. The menu-photo
 * dialog captures or picks an image, or opens VenueMenuActivity. The sort dialog sets the
 * fragment's sort key and refreshes it. The add action opens VenueBeerAddActivity for signed-in
 * users, and the report dialog sends a flag to the API. Results return through onActivityResult
 * under request codes 1 and 2 for photos and 100 for added beers, so those codes must match the
 * startActivityForResult calls.
 */
package com.belrivan.tappedin.activities;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.VenueBeerListFragment;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ImageHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Venue;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.ArrayAdapterWithIcon;
import com.belrivan.tappedin.utils.FileUtils;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VenueBeerActivity extends AppCompatActivity {

    /**
     * Unwrapped from the launching intent in onCreate; its name titles the toolbar and the report
     * dialog, and it is wrapped again for VenueMenuActivity.
     */
    Venue venue;
    /**
     * Held so anonymous dialog listeners and callbacks can use the activity as a Context, since
     * this inside them refers to the listener object.
     */
    Activity activity;
    /**
     * Copied from venue in onCreate and handed to the list fragment, the add screen and the menu
     * uploads.
     */
    int venueId;
    /**
     * Kept so the sort dialog and onActivityResult reach the same fragment instance that was
     * placed in the container.
     */
    VenueBeerListFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        // The launching intent must carry extras with a "venue" entry wrapped by Parcels; every
        // later step reads from that venue.
        final Bundle extras = getIntent().getExtras();
        venue = Parcels.unwrap(extras.getParcelable("venue"));
        venueId = venue.getId();

        // The layout must be set before the findViewById calls below, or they would find nothing.
        setContentView(R.layout.venue_beer_list);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar returns the toolbar only because it was installed as the action bar
        // on the line above.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The default title is hidden so the custom toolbar_title TextView can show the venue name
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView mTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(venue.getName());

        // savedInstanceState is not checked, so every onCreate, including one after recreation,
        // swaps a fresh fragment into vbList.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        fragment = VenueBeerListFragment.getInstance(venueId);
        ft.replace(R.id.vbList, fragment);
        ft.commit();


    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflates the items that onOptionsItemSelected tests for: menu photo, sort, add beer and
        // report.
        getMenuInflater().inflate(R.menu.menu_venue_beer, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Starts true so branches that only open a dialog report the click as consumed; just the
        // final else asks the superclass.
        boolean handled =true;
        int id = item.getItemId();


        if (id == android.R.id.home) {
            finish();
        } else {
            if (id == R.id.action_venue_menu) {
                //handle menu
                String[] items = { "Take a Photo", "Choose From Gallery", "View Recent" };
                // Icons are matched to labels by position, and the clicked position selects the
                // action below.
                Integer[] imageArray = { R.drawable.ic_camera_alt_white_36dp,  R.drawable.ic_photo_library_white_36dp, R.drawable.ic_view_list_white_36dp };
                ListAdapter adapter = new ArrayAdapterWithIcon(this, items, imageArray);

                new AlertDialog.Builder(this)
                        .setTitle("Beer Menu")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {

                                // Position 0 launches ImageHelper's capture intent under request
                                // code 1; position 1 opens the gallery picker under code 2, and
                                // onActivityResult handles each.
                                if (item==0){
                                    Intent takePictureIntent = ImageHelper.generateMenuUploadIntent(activity);
                                    startActivityForResult(takePictureIntent, 1);
                                }
                                else if ( item == 1){

                                    Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                                    startActivityForResult(i, 2);
                                }
                                else if (item == 2){
                                    // Position 2 expects no result; VenueMenuActivity receives the
                                    // venue re-wrapped so it can read its id and name.
                                    Intent intent = new Intent(activity, VenueMenuActivity.class);
                                    intent.putExtra("venue", Parcels.wrap(venue));
                                    startActivity(intent);
                                }


                            }
                        }).show();
            }
            if (id == R.id.action_sort) {
                // The label at the chosen position becomes the fragment's sort key, so these exact
                // strings are what the fragment receives.
                String[] items = { "Venue", "Origin", "Style", "ABV", "Last Seen" };
                Integer[] imageArray = { R.drawable.ic_format_line_spacing_white_36dp, R.drawable.ic_format_line_spacing_white_36dp, R.drawable.ic_format_line_spacing_white_36dp, R.drawable.ic_format_line_spacing_white_36dp , R.drawable.ic_format_line_spacing_white_36dp};
                ListAdapter adapter = new ArrayAdapterWithIcon(this, items, imageArray);

                new AlertDialog.Builder(this)
                        .setTitle("Sort Beers")
                        .setAdapter(adapter, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int item) {
                                // The key is set before handleListRefresh so the refresh uses it;
                                // for example, tapping the fourth row sets "ABV".
                                fragment.sortByDir = items[item];
                                fragment.handleListRefresh();
                            }
                        }).show();


            } else if (id == R.id.action_venue_beer_add) {
                // Adding beers needs a signed-in user; otherwise an alert is shown and nothing is
                // launched.
                if (AppSettings.IsAuth(getApplicationContext())) {
                    Intent intent = new Intent(activity, VenueBeerAddActivity.class);
                    intent.putExtra("venueId", venueId);
                    // Request code 100 pairs with the case in onActivityResult that refreshes the
                    // beer list when the add screen returns RESULT_OK.
                    startActivityForResult(intent, 100);
                }
                else{
                    ViewHelper.GenerateNotAuthAlert(activity);
                }
            } else if (id == R.id.action_venue_report) {


                // Index 3 is handled separately below to ask for free text, and each other entry
                // sends its own label as the reason.
                final String[] ReportOptions = {"Home/Residence","Closed" ,"Shouldn't be on TappedIn","Other"};


                new AlertDialog.Builder(this)
                        .setTitle("Report "+venue.getName())
                        .setItems(ReportOptions, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int item) {
                                // Example: choosing "Closed" at index 1 sends "Closed" at once,
                                // while "Other" opens a second dialog with a text field and sends
                                // whatever was typed, which may be empty.
                                if(item==3){
                                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                                    builder.setTitle("Something wrong? Let us know why!");

                                    final EditText input = new EditText(activity);
                                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                                    builder.setView(input);

                                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            String reason = input.getText().toString();
                                            submitVenueReport(reason);
                                        }
                                    });
                                    builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Cancelling closes the dialog without sending a
                                            // report.
                                            dialog.cancel();
                                        }
                                    });

                                    builder.show();
                                }else{
                                    String reason = ReportOptions[item];
                                    submitVenueReport(reason);
                                }

                            }
                        }).show();
            } else {

                // Unrecognised items fall back to the superclass, and its return value is passed
                // on.
                handled = super.onOptionsItemSelected(item);
            }
        }

        return handled;
    }

    /**
     * Sends the reason, the stored access token and the venue id; success shows a thank-you alert,
     * and the failure callback does nothing.
     */
    private void submitVenueReport(String reason){

        APIHelper.getService().saveVenueFlag(AppSettings.AccessToken(getApplicationContext()), reason, venue.getId(), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                ViewHelper.GenerateSuccessAlert(activity, "Thank you!");
            }

            @Override
            public void failure(RetrofitError retrofitError) {

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A cancelled add screen leaves the list as it was; only RESULT_OK triggers a reload.
        switch (requestCode) {
            case 100:
                if (resultCode == RESULT_OK) {
                    fragment.refreshBeers();
                }
                break;
        }

        // The camera path reads nothing from data and passes no path to uploadMenu.
        if(requestCode==1 && resultCode==RESULT_OK){
            ImageHelper.uploadMenu(this, venueId, null);
        }
        if(requestCode==2 && resultCode==RESULT_OK){
            // The gallery path gets the picked image's content URI from data, and FileUtils turns
            // it into a file path for the four-argument upload.
            Uri selectedImage = data.getData();
            String path = FileUtils.getPath(getApplicationContext(), selectedImage);
            ImageHelper.uploadMenu(this, venueId, path, null);
        }

    }

}
