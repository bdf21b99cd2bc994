/*
 * Lets the user search for a beer and add it to one venue's list. Typing three or more characters
 * in the action-bar SearchView schedules a backend search after a 500 ms delay. The results end
 * with a placeholder row, and tapping that row searches Untappd with the same query and replaces
 * the rows. Tapping any other row posts that beer's Untappd id with the venue id, then clears the
 * query and the list. The network callbacks share the query, isUntappdSearch and wasFetchStarted
 * fields, and each callback returns early once the fragment is detached.
 */
package com.belrivan.tappedin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.adapters.VenueBeerAddListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.TiJSONHelper;
import com.belrivan.tappedin.helpers.UntappdAPIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Beer;
import com.belrivan.tappedin.utils.AppSettings;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VenueBeerAddListFragment extends ListFragment {

    /**
     * Set only by getInstance and sent with the addVenueBeer request.
     */
    private int venueId;
    MenuItem searchMenuItem;
    SearchView searchView;
    private VenueBeerAddListAdapter mAdapter;

    final Handler handler = new Handler();
    /**
     * False while a delayed search is waiting to run, so text changes in that window schedule
     * nothing.
     */
    boolean canRun = true;
    /**
     * Text of the last local search, which the Untappd search reuses.
     */
    String query;
    /**
     * True while the list holds Untappd results, where the last row is a real beer and not the
     * placeholder.
     */
    boolean isUntappdSearch = false;

    /**
     * True while an addVenueBeer request is in flight, so taps on beer rows are ignored until its
     * callback resets it.
     */
    private boolean wasFetchStarted = false;

    public static VenueBeerAddListFragment getInstance(int venueId) {
        VenueBeerAddListFragment f = new VenueBeerAddListFragment();
        f.venueId = venueId;
        return f;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Without this the fragment gets no onCreateOptionsMenu call, and there is no search
        // field.
        setHasOptionsMenu(true);

        // Shows the empty list instead of the progress indicator until the first search hides it
        // again.
        setListShown(true);

        this.getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        this.getListView().setDividerHeight(1);

        // The adapter is only attached once a search returns results.
        mAdapter = new VenueBeerAddListAdapter(getActivity());
    }

    @Override
    public void onDestroy() {
        // A search still waiting out its delay would otherwise run on the detached fragment.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_location_change, menu);
        super.onCreateOptionsMenu(menu, menuInflater);

        // SearchView
        searchMenuItem = menu.findItem(R.id.action_search);
        // Building the SearchView from the action bar's themed context makes it pick up the
        // toolbar styling.
        Context ctxTheme = ((AppCompatActivity)getActivity()).getSupportActionBar().getThemedContext();
        searchView = new SearchView(ctxTheme);
        searchView.setQueryHint("search for a beer");
        MenuItemCompat.setShowAsAction(searchMenuItem, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchMenuItem, searchView);
        // The search field opens at once, so the user can type without first tapping the icon.
        MenuItemCompat.expandActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Returning true marks a submit as handled, so searching is driven only by text
                // changes.
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Example: "ip" starts nothing, while "ipa" arms the timer if none is pending.
                if (newText.length() >= 3) {
                    if (canRun) {
                        canRun = false;
                        // The runnable uses the text captured when the timer was armed, so changes
                        // typed during the 500 ms wait do not start searches of their own.
                        handler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                canRun = true;
                                handleBeerSearch(newText);
                            }
                        }, 500);
                    }
                }

                // Returning false leaves the SearchView's default handling of the change in place.
                return false;
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, final int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The last row is the "Don't see your beer?" placeholder appended in
        // handleBeerSearch. It only means "search Untappd" while local results are
        // shown.
        if( (mAdapter.beers.size() - 1) == position && !isUntappdSearch) {
            // Example: with 4 local beers the list has 5 rows, so tapping position 4 ends up here.
            // After this is set, the last row of the Untappd results adds a beer instead.
            isUntappdSearch = true;
            this.setListShown(false);

            // Collapsing the search view hides the field while the Untappd results are shown.
            MenuItemCompat.collapseActionView(searchMenuItem);

            UntappdAPIHelper.getService().searchBeers(AppSettings.Get(getActivity(), "accessToken"), query, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    if (!isAdded()) return;
                    setListShown(true);
                    mAdapter.beers = TiJSONHelper.parseUntappdBeers(jsonElement);
                    getListView().setAdapter(mAdapter);
                    // An empty result clears the flag, so a later tap on the last row is again
                    // treated as the placeholder.
                    if(mAdapter.beers.size() == 0) {
                        isUntappdSearch = false;
                        ViewHelper.setListViewNoResults("No beers found.\nPlease try again.", getActivity(), getListView());
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    if (!isAdded()) return;
                    setListShown(true);
                    isUntappdSearch = false;
                    Toast.makeText(getActivity(), "Error searching Untappd. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            if(!wasFetchStarted) {
                wasFetchStarted = true;

                // Reached for local rows and for every Untappd row, and both carry an Untappd beer
                // id for the request.
                final Beer beer = mAdapter.getItem(position);

                APIHelper.getService().addVenueBeer(AppSettings.AccessToken(getActivity().getApplicationContext()), beer.getUntappdBeerId(), venueId, new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement jsonElement, Response response) {
                        if (!isAdded()) return;
                        // The list is cleared, so it leaves the Untappd results.
                        isUntappdSearch = false;
                        Toast.makeText(getActivity(), "Added! " + beer.getBreweryBeerName(), Toast.LENGTH_LONG).show();
                        // Passing false clears the text without firing a submit.
                        searchView.setQuery("", false);
                        mAdapter.beers.clear();
                        mAdapter.notifyDataSetChanged();
                        wasFetchStarted = false;
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "Error adding beer. Please try again.", Toast.LENGTH_LONG).show();
                        wasFetchStarted = false;
                    }
                });
            }
        }
    }

    public void handleBeerSearch(final String q) {
        setListShown(false);
        // A fresh local search makes the appended placeholder row mean "search Untappd" again.
        isUntappdSearch = false;
        query = q;
        APIHelper.getService().getBeersForSearch(q, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                if (!isAdded()) return;
                List<Beer> beers = TiJSONHelper.parseBeersForSearch(jsonElement);
                // This placeholder row has no Untappd id, and onListItemClick recognises it by its
                // position as the last row.
                Beer beerUntappd = new Beer();
                beerUntappd.setName("Don't see your beer?");
                beerUntappd.setBreweryName("Tap to search Untappd!");
                beers.add(beerUntappd);
                mAdapter.beers = beers;
                setListAdapter(mAdapter);
                setListShown(true);
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                // On failure the adapter keeps its previous rows.
                setListShown(true);
                Toast.makeText(getActivity(), "Error searching beers. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }
}
