/*
 * Lets the user search for cities to add as favourites. The screen hosts a list fragment under a
 * toolbar whose SearchView passes typed text to that fragment. onCreate creates the fragment
 * before the menu is built, so the query listener always has a fragment to call.
 */
package com.belrivan.tappedin.activities;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.fragments.BeerFavoriteCityAddListFragment;

public class BeerFavoriteCityAddActivity extends AppCompatActivity {
    Activity activity;
    BeerFavoriteCityAddListFragment fragment;
    private SearchView sv;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        setContentView(R.layout.view_beer_favorite_city_add);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        fragment = BeerFavoriteCityAddListFragment.getInstance();
        getSupportFragmentManager().beginTransaction().replace(R.id.listWrap, fragment).commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_beer_favorite_city_add, menu);
        final MenuItem searchItem = menu.findItem(R.id.action_search);
        // Built with the toolbar's themed context so the search field matches the toolbar's
        // styling.
        sv = new SearchView(getSupportActionBar().getThemedContext());
        sv.setQueryHint("search for a city");
        // Shows the search item in the toolbar when there is room and keeps it collapsed to an
        // icon until the user expands it.
        MenuItemCompat.setShowAsAction(searchItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchItem, sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Submitting only hides the keyboard, because the search already ran while the
                // text was being typed.
                sv.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                // Ignores queries of zero or one character. For example, "a" does nothing and "ab"
                // starts a search; each further keystroke starts another.
                if (query.length() > 1) {
                    fragment.handleCitySearch(query);
                }
                return true;
            }

        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }
        return result;
    }
}
