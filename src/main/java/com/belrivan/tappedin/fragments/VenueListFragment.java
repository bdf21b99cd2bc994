/*
 * Shows nearby venues with their beer counts, using the location held by TappedInMgr and the
 * radius from AppSettings, with pull-to-refresh, name search and menu actions. The last successful
 * response is kept in the static vbcCache, which is shared by all instances. It picks which
 * refresh indicator is shown, feeds the search filter and is handed to the map screen. Reloads and
 * search results both go through refill, which replaces the adapter contents, so vbcCache holds
 * the full list while the adapter may show a filtered subset. onCreateView must run before
 * handleRefreshList, because the callbacks use swipeLayout.
 */
package com.belrivan.tappedin.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.belrivan.tappedin.MainActivity;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.BeerFavoriteActivity;
import com.belrivan.tappedin.activities.LeaderboardActivity;
import com.belrivan.tappedin.activities.MapLocationActivity;
import com.belrivan.tappedin.activities.SettingsPreferenceActivity;
import com.belrivan.tappedin.activities.UntappdAuthActivity;
import com.belrivan.tappedin.activities.VenueBeerActivity;
import com.belrivan.tappedin.activities.VenueRequestActivity;
import com.belrivan.tappedin.adapters.VenueListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.models.VenueBeerCount;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.TappedInMgr;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VenueListFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {

    private VenueListAdapter mAdapter;
    private SwipeRefreshLayout swipeLayout;
    /**
     * Static, so it outlives this fragment instance. Null means no load has succeeded yet in this
     * process.
     */
    static List<VenueBeerCount> vbcCache;
    private SearchView sv;

    public static VenueListFragment getInstance() {
        return new VenueListFragment();
    }

    @Override
    public void onRefresh() {
        // Without cached data, the ListFragment's own progress view replaces the list. With data,
        // the list stays visible and the swipe spinner is shown over it.
        if (vbcCache == null) {
            this.setListShown(false);
            handleRefreshList();
        } else {
            // The spinner change is posted to the view's queue so it runs on the UI thread after
            // the layout is attached. The isRefreshing check avoids restarting a spinner that the
            // user's pull has already started.
            swipeLayout.post(new Runnable() {
                @Override
                public void run() {
                    if (!swipeLayout.isRefreshing())
                        swipeLayout.setRefreshing(true);
                    handleRefreshList();
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The stock ListFragment view holds both the list and its progress indicator. Wrapping the
        // whole container keeps setListShown working while the pull gesture covers the list.
        ViewGroup listContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        swipeLayout = new ContainerSwipeRefreshLayout(inflater.getContext());
        swipeLayout.addView(listContainer);
        swipeLayout.setOnRefreshListener(this);
        return swipeLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.setListShown(false);
        this.setHasOptionsMenu(true);
        // Divider between list items.
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        getListView().setDividerHeight(1);
        // Created empty here, and rows arrive only through refill.
        mAdapter = new VenueListAdapter(getActivity(), 0);
        this.setListAdapter(mAdapter);

    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Intent intent = new Intent(getActivity(), VenueBeerActivity.class);
        // The venue is wrapped with Parceler so it can travel as a Parcelable extra under "venue".
        Parcelable wrapped = Parcels.wrap(mAdapter.getItem(position).getVenue());
        intent.putExtra("venue", wrapped);
        startActivity(intent);


    }

    public void handleRefreshList() {
        // The location must already be set in the shared manager, because its coordinates are read
        // directly.
        LocationDTO lDTO = TappedInMgr.getInstance().getLocationDTO();
        APIHelper.getService().getVenueBeers(lDTO.getLatitude(), lDTO.getLongitude(), AppSettings.VenueRadius(getActivity()), new Callback<List<VenueBeerCount>>() {
            @Override
            public void success(List<VenueBeerCount> venueBeerCounts, Response response) {
                if (venueBeerCounts != null && isAdded()) {
                    // An empty result still runs the code below, so the no-results text appears
                    // over an empty list and the cache becomes the empty list.
                    if (venueBeerCounts.isEmpty()) {
                        ViewHelper.setListViewNoResults("No venues found in your area.\r\nPlease increase your radius in settings!", getActivity(), getListView());
                    }

                    setListShown(true);
                    swipeLayout.setRefreshing(false);
                    // The cache is replaced before refill, so later searches and the map action
                    // use the new data.
                    vbcCache = venueBeerCounts;
                    refill(vbcCache);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Log.e throws when the message is null.
                Log.e("TappedIn", String.valueOf(error.getMessage()));
                // On failure the previous cache and rows are kept, and only the progress view and
                // spinner are cleared.
                if (isAdded()) {
                    setListShown(true);
                    swipeLayout.setRefreshing(false);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading venues. Please try again.");
                }
            }
        });
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_main, menu);

        MenuItem untappdAuthItem = menu.findItem(R.id.untappd_auth_menu);
        // A stored token switches the item to log-off. The title is recomputed each time the menu
        // is rebuilt, for example after invalidateOptionsMenu below.
        String accessToken = AppSettings.Get(getActivity(), "accessToken");
        if (accessToken == null)
            untappdAuthItem.setTitle("Authenticate with Untappd");
        else
            untappdAuthItem.setTitle("Log off TappedIn");

        final MenuItem item = menu.findItem(R.id.action_search);

        // The cast requires the host to be MainActivity. Its action bar's themed context gives the
        // SearchView matching styling.
        ActionBar bar = ((MainActivity) getActivity()).getSupportActionBar();
        sv = new SearchView(bar.getThemedContext());
        // The search item shows as an icon when there is room and expands into the SearchView when
        // tapped.
        MenuItemCompat.setShowAsAction(item, MenuItemCompat.SHOW_AS_ACTION_IF_ROOM | MenuItemCompat.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item, sv);
        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only drops focus, which lets the keyboard close; filtering has
                // already happened as the text changed.
                sv.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Filtering starts at two characters, and an empty query restores the full list; a
                // single character leaves the list as it is.
                // Before the first load vbcCache is null, and there is nothing to filter.
                if (newText.length() > 1 && vbcCache != null) {
                    new AsyncTask() {
                        @Override
                        protected void onPostExecute(Object o) {
                            // onPostExecute runs on the UI thread, where the adapter may be
                            // changed.
                            if (o != null) {
                                refill((List<VenueBeerCount>) o);
                            }
                        }

                        @Override
                        protected Object doInBackground(Object... params) {
                            // Case-insensitive substring match on the venue name, so "ale" matches
                            // "Pale Ale House". The filtered list goes to refill but never into
                            // vbcCache.
                            List<VenueBeerCount> venueSearch = new ArrayList<>();
                            for (VenueBeerCount v : vbcCache) {
                                if (v.getVenue().getName().toLowerCase().contains(newText.toLowerCase()))
                                    venueSearch.add(v);
                            }
                            return venueSearch;
                        }
                    }.execute(null, null, null);
                } else if (newText.length() == 0 && vbcCache != null) {
                    refill(vbcCache);
                }
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        boolean handled = false;

        if (menuId == R.id.action_map) {
            // The map needs at least one venue. With no data the selection falls through as
            // unhandled.
            if (vbcCache != null && vbcCache.size() > 0) {
                // The list is passed through a static field of the map activity, not through the
                // intent.
                MapLocationActivity.venueBeerCounts = vbcCache;
                Intent intent = new Intent(getActivity(), MapLocationActivity.class);
                startActivity(intent);
                handled = true;
            }
        } else if (menuId == R.id.action_settings) {
            startActivity(new Intent(getActivity().getApplicationContext(), SettingsPreferenceActivity.class));
            handled = true;
        } else if (menuId == R.id.untappd_auth_menu) {
            // When not signed in, this starts the authentication screen. When signed in, it clears
            // the stored token instead.
            if (!AppSettings.IsAuth(getActivity().getApplicationContext())) {
                startActivity(new Intent(getActivity(), UntappdAuthActivity.class));
                handled = true;
            } else {
                AppSettings.Save(getActivity().getApplicationContext(), "accessToken", null);
                ((ImageView) getActivity().findViewById(R.id.img_avatar)).setVisibility(View.GONE);
                // Rebuilding the menu runs onCreateOptionsMenu again, so the item title flips back
                // to the authenticate text.
                getActivity().invalidateOptionsMenu();
                ViewHelper.GenerateSuccessAlert(getActivity(), "Logged off.");
            }
        } else {
            if (menuId == R.id.beer_subscription) {
                if (!AppSettings.IsAuth(getActivity().getApplicationContext())) {
                    // Beer subscriptions need a signed-in user; otherwise an alert is shown.
                    ViewHelper.GenerateNotAuthAlert(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), BeerFavoriteActivity.class));
                }
            } else if (menuId == R.id.venue_request) {
                startActivity(new Intent(getActivity(), VenueRequestActivity.class));
            } else if (menuId == R.id.leaderboard) {
                startActivity(new Intent(getActivity(), LeaderboardActivity.class));
            }
            // These items start their screens and then report whatever the base class returns,
            // which for a Fragment is false by default.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    public void refill(List<VenueBeerCount> vbc) {
        // Clear, add and notify together replace the visible rows. This is the single path for
        // both reloads and search results.
        mAdapter.clear();
        mAdapter.addAll(vbc);
        mAdapter.notifyDataSetChanged();
    }

    private class ContainerSwipeRefreshLayout extends SwipeRefreshLayout {
        public ContainerSwipeRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            final ListView lv = getListView();

            if (lv != null) {
                return lv.canScrollVertically(-1);
            } else {
                return false;
            }
        }
    }
}
