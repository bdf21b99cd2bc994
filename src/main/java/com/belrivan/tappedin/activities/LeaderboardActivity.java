/*
 * Hosts the leaderboard list fragment under a toolbar whose up button closes the screen.
 */
package com.belrivan.tappedin.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.LeaderboardListFragment;

public class LeaderboardActivity extends AppCompatActivity {
    private LeaderboardListFragment fragment;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_leaderboard);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fragment = LeaderboardListFragment.getInstance();
        // replace swaps out whatever fragment is in the leaderboardList container, so each
        // onCreate installs a fresh list fragment.
        getSupportFragmentManager().beginTransaction().replace(R.id.leaderboardList, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow finishes this activity and returns to the caller.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
