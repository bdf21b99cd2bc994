package com.belrivan.tappedin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.VenueMenuAddListFragment;

/**
 * Hosts the venue picker for a menu upload. The fragment finishes this with RESULT_OK after an
 * upload; Up leaves without a result, so the caller does not reload.
 */
public class VenueMenuAddActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the same add-screen layout the other add activities use; the fragment goes into
        // R.id.listWrap.
        setContentView(R.layout.view_venue_beer_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // The fragment, not this activity, calls setResult(RESULT_OK), so a reload happens only
        // after a real upload.
        getSupportFragmentManager().beginTransaction().replace(R.id.listWrap, VenueMenuAddListFragment.getInstance()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
