/*
 * Shows the menu photo gallery for a venue. It unwraps the parcelled "venue" extra, titles the
 * toolbar with the venue's name and places a VenueMenuGalleryViewFragment built from its id, while
 * the Up arrow just finishes.
 */
package com.belrivan.tappedin.activities;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.VenueMenuGalleryViewFragment;
import com.belrivan.tappedin.models.Venue;

import org.parceler.Parcels;

public class VenueMenuActivity extends AppCompatActivity {

    /**
     * Static, so it is shared by every instance of this activity and overwritten each time
     * onCreate runs.
     */
    static int venueId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Venue v = Parcels.unwrap(getIntent().getExtras().getParcelable("venue"));
        venueId = v.getId();

        setContentView(R.layout.view_venue_menu);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // This layout's title view uses its own id, venue_menu_toolbar_title, not the
        // toolbar_title read by VenueBeerActivity.
        TextView mTitle = (TextView) toolbar.findViewById(R.id.venue_menu_toolbar_title);
        mTitle.setText(v.getName());


        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        // The fragment gets the id assigned a few lines above from the unwrapped venue.
        ft.replace(R.id.venue_menu_grid_wrap, VenueMenuGalleryViewFragment.getInstance(venueId));
        ft.commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled =true;
        switch (item.getItemId()) {
            case android.R.id.home:

                finish();
                break;
            default:
                handled =  super.onOptionsItemSelected(item);

        }

        return handled;
    }

}
