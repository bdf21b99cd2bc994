/*
 * Lets the user choose a different location. The screen hosts LocationChangeListFragment under a
 * toolbar with an up button, and MainActivity's onClick launches it. The fragment does the list
 * and selection work, while this activity only places it and handles the up button.
 */
package com.belrivan.tappedin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.LocationChangeListFragment;

public class LocationChangeActivity extends AppCompatActivity {
    SearchView sv;
    LocationChangeListFragment fragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_location_change);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fragment = LocationChangeListFragment.getInstance();
        // replace installs a fresh list fragment in listWrap every time onCreate runs.
        getSupportFragmentManager().beginTransaction().replace(R.id.listWrap, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The up arrow finishes this screen.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
