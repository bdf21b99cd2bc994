/*
 * Shows MapLocationFragment under a toolbar with an Up arrow and no title, in the same layout as
 * the other add screens. The venue list comes from a static field that another screen fills before
 * starting this activity.
 */
package com.belrivan.tappedin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.MapLocationFragment;
import com.belrivan.tappedin.models.VenueBeerCount;

import java.util.List;

/**
 * Map of the venues that VenueListFragment puts in venueBeerCounts before starting this.
 */
public class MapLocationActivity extends AppCompatActivity {

    /**
     * Static and shared, and read only when the fragment is first created. Reassigning the field
     * after that does not reach a fragment already on screen.
     */
    public static List<VenueBeerCount> venueBeerCounts;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_venue_beer_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // A recreated activity keeps the fragment the system restored, with its list.
        if (savedInstanceState == null) getSupportFragmentManager().beginTransaction().replace(R.id.listWrap, MapLocationFragment.getInstance(venueBeerCounts)).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up only finishes, and no result is set for the caller.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
