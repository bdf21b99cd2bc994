/*
 * Searches beers by name and subscribes the user to the beer tapped. Typing in the always-expanded
 * SearchView triggers handleBeerSubscriptionLoad through a 500 ms throttle. Results from the app's
 * own API get an extra last row that invites an Untappd search. Tapping that row reruns the stored
 * query against Untappd and sets isUntappdSearch; those results carry no extra row, so each tap on
 * them subscribes. A subscribe call sends the beer's Untappd id, wasFetchStarted allows only one
 * such call at a time, and success clears the query and the rows.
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
import com.belrivan.tappedin.adapters.BeerSubscriptionAddListAdapter;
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

public class BeerSubscriptionAddListFragment extends ListFragment {
    /**
     * Created in onActivityCreated but attached to the list only once a search returns.
     */
    private BeerSubscriptionAddListAdapter mAdapter;


    MenuItem searchMenuItem;
    SearchView searchView;


    final Handler handler = new Handler();
    /**
     * Throttle flag: while false, keystrokes only update typedQuery, which the pending delayed
     * search then runs.
     */
    boolean canRun = true;
    /**
     * Latest text of three or more characters. The delayed search reads it when it fires, not the
     * text that armed it.
     */
    String typedQuery;
    /**
     * True while the rows are Untappd results, which have no trailing prompt row, so the last-row
     * check must not apply.
     */
    boolean isUntappdSearch= false;
    /**
     * Blocks a second subscribe request while one is in flight; it is reset on both success and
     * failure.
     */
    private boolean wasFetchStarted = false;

    public static BeerSubscriptionAddListFragment getInstance() {
        return new BeerSubscriptionAddListFragment();
    }

    /**
     * Text of the latest app search, reused when the user asks to search Untappd.
     */
    String query;

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_location_change, menu);
        super.onCreateOptionsMenu(menu, menuInflater);

        searchMenuItem = menu.findItem(R.id.action_search);
        Context ctxTheme = ((AppCompatActivity) getActivity()).getSupportActionBar().getThemedContext();
        searchView = new SearchView(ctxTheme);

        searchView.setQueryHint("search for a beer");



        MenuItemCompat.setShowAsAction(searchMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchMenuItem, searchView);
        // Expands the search field at once, so the user can type without first tapping the icon.
        MenuItemCompat.expandActionView(searchMenuItem);

        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Searches need at least three characters. At most one search runs per 500 ms
                // window, using the last such text typed when the window closes.
                if (newText.length() >= 3) typedQuery = newText;
                // Example: typing "ipa" at 0 ms arms a run at 500 ms. Typing "ipas" at 200 ms only
                // updates typedQuery, so the run at 500 ms searches "ipas".
                if (newText.length() >= 3 && canRun) {
                    canRun = false;

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Reopens the window before searching, so the next qualifying
                            // keystroke can arm another run.
                            canRun = true;

                            handleBeerSubscriptionLoad(typedQuery);
                        }
                    }, 500);
                }

                return false;
            }
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setHasOptionsMenu(true);

        setListShown(true);

        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        getListView().setDividerHeight(1);

        mAdapter = new BeerSubscriptionAddListAdapter(getActivity());
    }

    @Override
    public void onDestroyView() {
        // A search still waiting for its window would touch the list after the view is gone.
        handler.removeCallbacksAndMessages(null);
        // The removed runnable will never reopen the throttle, so it is reset here; otherwise
        // searches would stay blocked after the view is recreated.
        canRun = true;
        super.onDestroyView();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        // The last row of app results is the Untappd prompt, and it is treated as such only when
        // the rows are not already Untappd results.
        if (mAdapter.beers.size() - 1 == position && !isUntappdSearch) {
            isUntappdSearch = true;
            setListShown(false);

            // Collapses the search field while the Untappd results load and show.
            MenuItemCompat.collapseActionView(searchMenuItem);

            UntappdAPIHelper.getService().searchBeers(AppSettings.Get(getActivity(), "accessToken"), query, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                    if (!isAdded()) return;
                    setListShown(true);
                    mAdapter.beers = TiJSONHelper.parseUntappdBeers(jsonElement);
                    getListView().setAdapter(mAdapter);

                    if (mAdapter.beers.size() == 0) {
                        // With no results the flag is cleared, so the prompt logic applies again
                        // after the next app search.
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
            if (!wasFetchStarted) {
                wasFetchStarted = true;

                final Beer beer = mAdapter.getItem(position);

                APIHelper.getService().addVenueBeerSubscribe(AppSettings.AccessToken(getActivity().getApplicationContext()), beer.getUntappdBeerId(), new Callback<JsonElement>() {
                    @Override
                    public void success(JsonElement jsonElement, Response response) {
                        if (!isAdded()) return;
                        Toast.makeText(getActivity(), "Subscribed! " + beer.getBreweryBeerName(), Toast.LENGTH_LONG).show();

                        // Passing false sets the text without submitting, and the empty text is
                        // too short to start a search.
                        searchView.setQuery("", false);
                        isUntappdSearch = false;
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

    public void handleBeerSubscriptionLoad(String q) {
        setListShown(false);

        // A new app search replaces any Untappd results, so the flag is reset before the request.
        isUntappdSearch = false;

        query = q;

        APIHelper.getService().getBeersForSearch(q, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                if (!isAdded()) return;
                List<Beer> beers = TiJSONHelper.parseBeersForSearch(jsonElement);

                // Appended after parsing so it is always the last row, which onListItemClick
                // checks; with no app matches it is the only row, at position 0.
                Beer beerUntappd = new Beer();
                beerUntappd.setName("Don't see your beer?");
                beerUntappd.setBreweryName("Tap to search Untappd!");
                beers.add(beerUntappd);

                mAdapter.beers = beers;
                // setListAdapter also replaces any Untappd results the list was showing.
                setListAdapter(mAdapter);

                setListShown(true);
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    setListShown(true);
                    Toast.makeText(getActivity(), "Error searching beers. Please try again.", Toast.LENGTH_LONG).show();
                }
            }
        });
    }
}
