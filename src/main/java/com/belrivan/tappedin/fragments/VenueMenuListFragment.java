/*
 * Lists venues with their menu counts, using the location held by TappedInMgr and the radius from
 * AppSettings. The adapter is created once in onActivityCreated and refilled by handleRefreshList.
 * handleRefreshList is called from onRefresh and after the add-menu screen returns RESULT_OK.
 * Selecting a venue opens its menu screen, and the add action starts the upload flow for a result
 * with request code 100.
 */
package com.belrivan.tappedin.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.VenueMenuActivity;
import com.belrivan.tappedin.activities.VenueMenuAddActivity;
import com.belrivan.tappedin.adapters.MenuListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.models.VenueMenuCount;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.TappedInMgr;

import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VenueMenuListFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {

    private MenuListAdapter mAdapter;

    public static VenueMenuListFragment getInstance() {
        return new VenueMenuListFragment();
    }

    @Override
    public void onRefresh() {
        handleRefreshList();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        this.setHasOptionsMenu(true);
        // The list stays hidden behind the progress view until a response or error arrives.
        this.setListShown(false);
        // Created empty, and rows arrive only through handleRefreshList.
        mAdapter = new MenuListAdapter(getActivity(), 0);
        this.setListAdapter(mAdapter);

        // Divider between list items.
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        getListView().setDividerHeight(1);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        inflater.inflate(R.menu.menu_venue_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int menuId = item.getItemId();
        boolean handled = false;

        if (menuId == R.id.action_add_menu) {

            Intent intent = new Intent(getActivity(), VenueMenuAddActivity.class);
            // Request code 100 ties the returned result to onActivityResult below.
            startActivityForResult(intent, 100);
            handled = true;
        }

        if (!handled) {
            // Unmatched items go to the base class, which returns false for a Fragment by default.
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Only code 100, the add-menu screen, is handled. A RESULT_OK from it reloads the list so
        // the counts reflect the upload.
        switch (requestCode) {
            case 100:
                if (resultCode == Activity.RESULT_OK) {
                    handleRefreshList();
                }
        }
    }

    public void handleRefreshList() {

        // Coordinates come from the shared manager, which must already hold a location.
        final LocationDTO location = TappedInMgr.getInstance().getLocationDTO();
        APIHelper.getService().getVenueMenus(location.getLatitude(), location.getLongitude(), AppSettings.VenueRadius(getActivity()), new Callback<List<VenueMenuCount>>() {
            @Override
            public void success(List<VenueMenuCount> venueMenuCounts, Response response) {

                if (venueMenuCounts != null && isAdded()) {
                    // An empty response still clears the adapter below, so the no-results text
                    // shows over an empty list.
                    if (venueMenuCounts.isEmpty()) {
                        ViewHelper.setListViewNoResults("No venues found in your area.\r\nPlease increase your radius in settings!", getActivity(), getListView());
                    }

                    setListShown(true);
                    // Clearing before adding replaces the rows, so a reload after an upload does
                    // not duplicate venues.
                    mAdapter.clear();
                    mAdapter.addAll(venueMenuCounts);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("TappedIn", String.valueOf(error.getMessage()));
                // On failure the current rows are kept, and only the progress view is dismissed.
                if (isAdded()) {
                    setListShown(true);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading menus. Please try again.");
                }
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Intent intent = new Intent(getActivity(), VenueMenuActivity.class);
        // The venue is wrapped with Parceler and passed under "venue" to the menu screen.
        intent.putExtra("venue", Parcels.wrap(mAdapter.getItem(position).getVenue()));
        startActivity(intent);
    }

    private class ContainerSwipeRefreshLayout extends SwipeRefreshLayout {
        public ContainerSwipeRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            // Returns true while the list can still scroll toward its top, so a pull there counts
            // as scrolling rather than a refresh.
            final ListView lv = getListView();

            if (lv != null) {
                return lv.canScrollVertically(-1);
            } else {
                return false;
            }
        }
    }
}
