/*
 * Lists the venues within the user's radius where one beer was seen, using the location stored in
 * TappedInMgr. ListFragment's own container is wrapped in a SwipeRefreshLayout. The first load
 * shows ListFragment's progress view; later loads come from a pull and show the swipe spinner.
 * Both callbacks clear both indicators. A tap passes the row's venue, wrapped by Parceler, to
 * VenueBeerActivity.
 */
package com.belrivan.tappedin.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.VenueBeerActivity;
import com.belrivan.tappedin.adapters.BeerVenueListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.models.VenueBeerTimestampDTO;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.TappedInMgr;

import java.util.List;

import org.parceler.Parcels;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Venues near the current location where the beer (the "beerId" argument) was seen, with
 * pull-to-refresh; a tap opens the venue's beers.
 */
public class BeerVenueListFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {
    private BeerVenueListAdapter mAdapter;
    /**
     * Set in onCreateView; the load callbacks stop its spinner.
     */
    private SwipeRefreshLayout swipeLayout;

    public static BeerVenueListFragment getInstance(int beerId) {
        BeerVenueListFragment f = new BeerVenueListFragment();
        Bundle args = new Bundle();
        // Kept in the arguments so the beer id survives when the fragment is recreated.
        args.putInt("beerId", beerId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onRefresh() {
        handleRefreshList();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The container returned by super still holds ListFragment's list and progress views, so
        // setListShown and getListView keep working inside the swipe layout.
        ViewGroup listContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        swipeLayout = new ContainerSwipeRefreshLayout(inflater.getContext());
        swipeLayout.addView(listContainer);
        swipeLayout.setOnRefreshListener(this);
        return swipeLayout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only the first load hides the list; handleRefreshList does not, so a pull refresh keeps
        // the old rows visible under the spinner.
        setListShown(false);
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        getListView().setDividerHeight(1);
        mAdapter = new BeerVenueListAdapter(getActivity(), 0);
        setListAdapter(mAdapter);
        handleRefreshList();
    }

    public void handleRefreshList() {
        // A LocationDTO must already be stored in TappedInMgr before this runs.
        LocationDTO lDTO = TappedInMgr.getInstance().getLocationDTO();
        // The query sends the beer id from the arguments, the stored latitude and longitude, and
        // the radius from the settings.
        APIHelper.getService().getVenueBeerTimestamps(getArguments().getInt("beerId"), lDTO.getLatitude(), lDTO.getLongitude(), AppSettings.VenueRadius(getActivity()), new Callback<List<VenueBeerTimestampDTO>>() {
            @Override
            public void success(List<VenueBeerTimestampDTO> vbts, Response response) {
                if (vbts != null && isAdded()) {
                    // The empty message is added once; later refreshes reuse it.
                    if (vbts.isEmpty() && getListView().getEmptyView() == null) {
                        ViewHelper.setListViewNoResults("No venues found in your area.\r\nPlease increase your radius in settings!", getActivity(), getListView());
                    }
                    setListShown(true);
                    // The spinner is stopped on success and on failure; otherwise a pull refresh
                    // would never end.
                    swipeLayout.setRefreshing(false);
                    mAdapter.clear();
                    mAdapter.addAll(vbts);
                    mAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    setListShown(true);
                    swipeLayout.setRefreshing(false);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading venues. Please try again.");
                }
            }
        });
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Intent intent = new Intent(getActivity(), VenueBeerActivity.class);
        // Wrapped with Parceler under the "venue" extra, which VenueBeerActivity reads.
        intent.putExtra("venue", Parcels.wrap(mAdapter.getItem(position).getVenue()));
        startActivity(intent);
    }

    /**
     * Checks the ListView itself, which sits inside ListFragment's container, so a pull only
     * refreshes at the top of the list.
     */
    private class ContainerSwipeRefreshLayout extends SwipeRefreshLayout {
        public ContainerSwipeRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            // Returning true while the list can still scroll up lets the list scroll instead of
            // starting a refresh. A missing ListView returns false, which allows the pull.
            ListView lv = getListView();
            return lv != null && lv.canScrollVertically(-1);
        }
    }
}
