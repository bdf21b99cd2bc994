/*
 * Lists beers that can be added to one venue by hosting a VenueBeerAddListFragment for the
 * "venueId" int extra. Leaving through the toolbar Up arrow sets RESULT_OK, which the caller uses
 * as its signal to refresh; the system Back button does not pass through this code.
 */
package com.belrivan.tappedin.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.VenueBeerAddListFragment;

public class VenueBeerAddActivity extends AppCompatActivity {

    private VenueBeerAddListFragment fragment;

    SearchView sv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.view_venue_beer_add);


        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // A missing "venueId" extra yields 0, since Bundle.getInt defaults to zero.
        fragment = VenueBeerAddListFragment.getInstance(getIntent().getExtras().getInt("venueId"));
        getSupportFragmentManager().beginTransaction().replace(R.id.listWrap, fragment ).commit();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled =true;
        switch (item.getItemId()) {
            case android.R.id.home:

                // The empty intent carries no data; the caller only checks the result code.
                Intent resultIntent = new Intent();
                setResult(RESULT_OK, resultIntent);

                finish();
                break;
            default:
                handled =  super.onOptionsItemSelected(item);

        }

        return handled;
    }


}
