/*
 * Shows beers near the stored location in a sticky-header list, with pull-to-refresh, live text
 * filtering, a sort dialog and a link to favorites. handleRefreshList loads a BeersHolder for the
 * location, access token and venue radius. It keeps that result unchanged in beersOriginal and
 * builds the adapter from SortHelper's rows. Searching and sorting never refetch: they derive a
 * new row list from beersOriginal with the current sortByDir and hand it to refill, which swaps
 * the adapter's rows in place. mAdapter is created only once beersOriginal is set, so each path
 * into refill first checks that data has loaded.
 */
package com.belrivan.tappedin.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.belrivan.tappedin.MainActivity;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.BeerFavoriteActivity;
import com.belrivan.tappedin.activities.BeerVenueActivity;
import com.belrivan.tappedin.adapters.BeerListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.SortHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Beer;
import com.belrivan.tappedin.models.BeerSort;
import com.belrivan.tappedin.models.BeersHolder;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.ArrayAdapterWithIcon;
import com.belrivan.tappedin.utils.TappedInMgr;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class BeerListFragment extends Fragment
        implements AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener {

    private StickyListHeadersListView listView;
    private BeerListAdapter mAdapter;
    private SwipeRefreshLayout swipeLayout;
    private SearchView sv;
    /**
     * Last label chosen in the sort dialog (Venue, Origin, Style or ABV). It is null until one is
     * picked and is passed to SortHelper as is.
     */
    private String sortByDir;
    /**
     * Unfiltered result of the latest successful load, used as the source for every search and
     * sort; null until the first load succeeds.
     */
    private BeersHolder beersOriginal;

    View mListContainer;
    View mProgressContainer;

    public static BeerListFragment getInstance() {
        return new BeerListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.view_generic_list_sticky, container, false);
    }

    @Override
    public void onRefresh() {
        // With nothing loaded yet, the full-screen progress container is used instead of the swipe
        // spinner.
        if (beersOriginal == null) {
            ViewHelper.setListShown(false, mProgressContainer, mListContainer, getActivity());

            handleRefreshList();
        } else {
            // Posting runs the spinner update and the load from the view's message queue. The
            // isRefreshing check avoids resetting an indicator the swipe gesture already started.
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!swipeLayout.isRefreshing()) {
                        swipeLayout.setRefreshing(true);
                    }

                    handleRefreshList();
                }
            });
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (StickyListHeadersListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);

        mListContainer = view.findViewById(R.id.listContainer);
        mProgressContainer = view.findViewById(R.id.progressContainer);

        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The list stays hidden behind the progress container until a load's callback shows it.
        ViewHelper.setListShown(false, mProgressContainer, mListContainer, getActivity());
        setHasOptionsMenu(true);

        listView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        listView.setDividerHeight(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_beer_list, menu);

        MenuItem item = menu.findItem(R.id.action_search);

        // Requires the host to be MainActivity; the SearchView is built with the action bar's
        // themed context so it takes that theme.
        sv = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Filtering already happens on each text change, so submitting only drops focus
                // from the field.
                sv.clearFocus();

                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // A single character leaves the current rows unchanged. Two or more characters
                // start a background filter, and an empty query restores the full list.
                if (newText.length() > 1) {
                    // Filtering runs off the UI thread and refill runs back on it in
                    // onPostExecute; each keystroke starts its own task.
                    new AsyncTask() {
                        @Override
                        protected void onPostExecute(Object o) {
                            if (o != null) {

                                refill((List<BeerSort>)o);
                            }
                        }

                        @Override
                        protected Object doInBackground(Object... params) {
                            // Beers have not been loaded yet, nothing to filter
                            if (beersOriginal == null) {
                                return null;
                            }

                            BeersHolder beers = new BeersHolder();
                            List<Beer> beersNear = new ArrayList<Beer>();
                            for (Beer beer : beersOriginal.getBeers()) {
                                // Case-insensitive substring match: "ip" matches "Lagunitas IPA"
                                // because both sides are lower-cased first.
                                if (beer.getBreweryBeerName().toLowerCase().contains(newText.toLowerCase())) {
                                    beersNear.add(beer);
                                }
                            }
                            beers.setBeers(beersNear);

                            // Subscriptions are filtered only when the loaded data has them;
                            // otherwise the filtered holder leaves them unset.
                            if (beersOriginal.getBeerSubscriptions() != null) {
                                List<Beer> beersSub = new ArrayList<Beer>();
                                for (Beer beer : beersOriginal.getBeerSubscriptions()) {
                                    if (beer.getBreweryBeerName().toLowerCase().contains(newText.toLowerCase())) {
                                        beersSub.add(beer);
                                    }
                                }
                                beers.setBeerSubscriptions(beersSub);
                            }

                            // Sorting the filtered subset with the current sortByDir keeps search
                            // results in the chosen order.
                            return SortHelper.handleBeerSort(beers, sortByDir);

                        }
                    }.execute(null, null, null);
                } else if (newText.length() == 0 && beersOriginal != null) {
                    // Before the first load there is nothing to restore.
                    refill(SortHelper.handleBeerSort(beersOriginal, sortByDir));
                }

                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        int id = item.getItemId();

        // This branch does not set result itself; control falls through to the else below, which
        // returns the superclass value.
        if (id == R.id.action_favorite_beers) {
            if (!AppSettings.IsAuth(getActivity().getApplicationContext())) {
                ViewHelper.GenerateNotAuthAlert(getActivity());
            } else {
                Intent intent = new Intent(getActivity(), BeerFavoriteActivity.class);
                startActivity(intent);
            }
        }

        if (id == R.id.action_sort) {
            // The label order must match the icons array, since the tapped index selects from
            // both.
            final String items[] = {"Venue", "Origin", "Style", "ABV"};

            Integer[] icons = {
                    R.drawable.ic_format_line_spacing_white_36dp,
                    R.drawable.ic_format_line_spacing_white_36dp,
                    R.drawable.ic_format_line_spacing_white_36dp,
                    R.drawable.ic_format_line_spacing_white_36dp};

            ListAdapter adapter = new ArrayAdapterWithIcon(getActivity(), items, icons);

            new AlertDialog.Builder(getActivity())
                    .setTitle("Sort By")
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            // The choice is stored even before data loads, so the first load
                            // already uses it.
                            sortByDir = items[item];
                            // Nothing to sort before the first load.
                            if (beersOriginal == null) {
                                return;
                            }
                            // Re-sorts from beersOriginal, so any active search filter gives way
                            // to the full list in the new order.
                            refill(SortHelper.handleBeerSort(beersOriginal, sortByDir));

                            // Scrolls back to the top so the new order is seen from its start.
                            listView.setSelectionAfterHeaderView();
                        }
                    })
                    .show();

            result = true;
        } else {

            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    public void handleRefreshList() {
        // Uses whatever location TappedInMgr holds at call time, together with the access token
        // and venue radius from settings.
        LocationDTO lDTO = TappedInMgr.getInstance().getLocationDTO();

        APIHelper.getService().getBeers(AppSettings.AccessToken(getActivity()), lDTO.getLatitude(), lDTO.getLongitude(), AppSettings.VenueRadius(getActivity()), new Callback<BeersHolder>() {
            @Override
            public void success(BeersHolder beers, Response response) {
                if (beers == null) {
                    return;
                } else if (!isAdded()) {
                    return;
                }

                // The no-results header is set, but the adapter is still built below from the
                // empty data.
                if (beers.getBeers().isEmpty()) {
                    ViewHelper.setListViewNoResultsHeaderListView("No beers found in your area.\r\nPlease increase your radius in settings!", getActivity(), listView);
                }

                ViewHelper.setListShown(true, mProgressContainer, mListContainer, getActivity());
                swipeLayout.setRefreshing(false);

                // Stored before the adapter is created; search and sort later read it as their
                // unfiltered source.
                beersOriginal = beers;

                // A new adapter is built for each load, so rows from an earlier load or filter do
                // not survive a refresh.
                mAdapter = new BeerListAdapter(getActivity(), SortHelper.handleBeerSort(beers, sortByDir));
                listView.setAdapter(mAdapter);
            }

            @Override
            public void failure(RetrofitError error) {
                // String.valueOf turns a null error message into "null" for the log.
                Log.e("TappedIn", String.valueOf(error.getMessage()));
                if (isAdded()) {
                    ViewHelper.setListShown(true, mProgressContainer, mListContainer, getActivity());
                    swipeLayout.setRefreshing(false);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading beers. Please try again.");
                }
            }
        });
    }

    /**
     * Replaces the adapter's row list and redraws. mAdapter must already exist, which the
     * beersOriginal checks in each caller ensure.
     */
    public void refill(List<BeerSort> beerSort) {
        mAdapter.beers = beerSort;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), BeerVenueActivity.class);
        // The tapped position indexes the adapter's current rows, so after a filter it points into
        // the filtered list. Parceler wraps that Beer for the "beer" extra.
        Parcelable wrapped = Parcels.wrap(mAdapter.beers.get(position).getBeer());
        intent.putExtra("beer", wrapped);

        startActivity(intent);
    }
}
