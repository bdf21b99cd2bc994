/*
 * Shows the leaderboard in a ListFragment whose standard list view sits inside a swipe-to-refresh
 * layout. onCreateView wraps the ListFragment's own view in ContainerSwipeRefreshLayout.
 * populateLeaderboard runs once when the activity is created and again on every pull; each call
 * hides the list, requests the leaderboard, and on success replaces the adapter and stops the
 * spinner.
 */
package com.belrivan.tappedin.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.adapters.LeaderboardListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.LeaderboardHolder;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LeaderboardListFragment extends ListFragment implements SwipeRefreshLayout.OnRefreshListener {
    private LeaderboardListAdapter mAdapter;
    private SwipeRefreshLayout swipeLayout;

    public static LeaderboardListFragment getInstance() {
        return new LeaderboardListFragment();
    }

    @Override
    public void onRefresh() {
        populateLeaderboard();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view from super holds both the list and its progress container, so wrapping it whole
        // keeps setListShown working.
        ViewGroup listContainer = (ViewGroup) super.onCreateView(inflater, container, savedInstanceState);
        swipeLayout = new ContainerSwipeRefreshLayout(inflater.getContext());
        swipeLayout.addView(listContainer);
        swipeLayout.setOnRefreshListener(this);
        return swipeLayout;
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_short));
        getListView().setDividerHeight(1);
        populateLeaderboard();
    }

    /**
     * Each call hides the list behind the progress view; a successful answer builds a fresh
     * adapter instead of updating the old one.
     */
    private void populateLeaderboard(){
        setListShown(false);
        APIHelper.getService().getLeaderboard(new Callback<LeaderboardHolder>() {
            @Override
            public void success(LeaderboardHolder leaderboardHolder, Response response) {
                // The fragment may have been detached while the request ran.
                if (leaderboardHolder == null || !isAdded()) return;
                mAdapter = new LeaderboardListAdapter(getActivity(), 0);
                mAdapter.addAll(leaderboardHolder.getLeaderboard());
                setListAdapter(mAdapter);
                setListShown(true);
                swipeLayout.setRefreshing(false);
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    setListShown(true);
                    swipeLayout.setRefreshing(false);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading leaderboard. Please try again.");
                }
            }
        });
    }

    /**
     * SwipeRefreshLayout normally asks its direct child whether it can scroll up, but here that
     * child is the container, not the list. This override asks the ListView itself, so a pull
     * starts a refresh only when the list is already at its top.
     */
    private class ContainerSwipeRefreshLayout extends SwipeRefreshLayout {
        public ContainerSwipeRefreshLayout(Context context) {
            super(context);
        }

        @Override
        public boolean canChildScrollUp() {
            ListView lv = getListView();
            // canScrollVertically(-1) is true while rows above are hidden; before the list view
            // exists the answer is false, so the pull is allowed.
            return lv != null ? lv.canScrollVertically(-1) :false ;
        }
    }
}
