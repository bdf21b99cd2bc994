/*
 * Puts the beer search list fragment into the shared view_venue_beer_add layout, under a toolbar
 * with an Up arrow and no title. Pressing Back skips onOptionsItemSelected, so the default
 * RESULT_CANCELED is returned and the caller does not reload.
 */
package com.belrivan.tappedin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.BeerSubscriptionAddListFragment;

/**
 * Hosts the beer search for subscribing. Up reports RESULT_OK so the caller reloads its list.
 */
public class BeerSubscriptionAddActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_venue_beer_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        // replace() is run on every creation, so after recreation a fresh fragment takes the place
        // of the one the system restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.listWrap, BeerSubscriptionAddListFragment.getInstance()).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The result must be set before finish() for the caller to receive it.
            setResult(RESULT_OK);
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
