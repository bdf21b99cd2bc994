/*
 * Shows events near the stored location in a sticky-header list that can be searched and sorted on
 * the device. handleRefreshList fetches events for the location and radius. On success it keeps
 * the full result in eventsOriginal and builds a new adapter. The search box and the sort dialog
 * both derive a new list from eventsOriginal and hand it to refill, which swaps it into that
 * adapter. Tapping a row opens a detail screen for the event at that row of the adapter's current
 * list.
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
import android.widget.TextView;

import com.belrivan.tappedin.MainActivity;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.EventDetailActivity;
import com.belrivan.tappedin.adapters.EventListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.SortHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Event;
import com.belrivan.tappedin.models.EventHolder;
import com.belrivan.tappedin.models.EventSort;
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

public class EventListFragment extends Fragment implements AdapterView.OnItemClickListener,
        SwipeRefreshLayout.OnRefreshListener {

    private StickyListHeadersListView listView;
    private EventListAdapter mAdapter;
    View mProgressContainer;
    View mListContainer;
    private SwipeRefreshLayout swipeLayout;
    private SearchView sv;
    /**
     * Set to the label picked in the sort dialog ("Venue" or "Date") and null until then; every
     * list shown goes through SortHelper with this value.
     */
    private String sortByDir;
    /**
     * Last full server result, null until the first successful load; search and sort always start
     * from it rather than from the filtered list, so clearing the query brings every event back.
     */
    private EventHolder eventsOriginal;

    public static EventListFragment getInstance() {
        return new EventListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.view_generic_list_sticky,
                container, false);
    }

    @Override
    public void onRefresh() {
        // With no data yet, the list is hidden behind the progress container; once data exists,
        // the list stays visible and only the swipe spinner shows.
        if(eventsOriginal == null) {
            ViewHelper.setListShown(false, mProgressContainer, mListContainer, getActivity());
            handleRefreshList();
        }

        else swipeLayout.post(new Runnable() {
            @Override
            public void run() {
                // A pull gesture usually sets the spinner itself, so it is only switched on when
                // some other caller started the refresh.
                if(!swipeLayout.isRefreshing()) swipeLayout.setRefreshing(true);
                handleRefreshList();
            }
        });
    }

    /**
     * Must run before onActivityCreated, which uses listView to set the divider.
     */
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listView = (StickyListHeadersListView) view.findViewById(R.id.list);
        listView.setOnItemClickListener(this);
        mListContainer = view.findViewById(R.id.listContainer);
        mProgressContainer = view.findViewById(R.id.progressContainer);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
    }

    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts with the progress view showing; no request is made here, and loading begins only
        // when onRefresh or handleRefreshList is called.
        ViewHelper.setListShown(false, mProgressContainer, mListContainer, getActivity());
        setHasOptionsMenu(true);

        listView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        listView.setDividerHeight(1); // set height
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_beer_list, menu);
        MenuItem item = menu.findItem(R.id.action_search);

        // Built from the action bar's themed context so it matches the bar; the cast requires the
        // host activity to be MainActivity.
        sv = new SearchView(((MainActivity) getActivity()).getSupportActionBar().getThemedContext());

        MenuItemCompat.setShowAsAction(item, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(item,sv);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting only hides the keyboard, since filtering already happens on every
                // change.
                sv.clearFocus();
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Queries of zero or one character never filter: an empty query restores the full
                // sorted list, and a single character leaves the current list alone, so typing "a"
                // changes nothing and deleting it back to "" shows all events again.
                if(newText.length()<=1){
                    // Before the first load, eventsOriginal and mAdapter are both still null and
                    // there is nothing to restore.
                    if(newText.length()==0 && eventsOriginal != null) {
                        refill(SortHelper.handleEventSort(eventsOriginal.getEvents(), sortByDir));
                    }

                    return true;
                }
                // Filtering runs off the main thread; onPostExecute runs on the main thread, where
                // the adapter may be changed.
                AsyncTask<Object, Boolean, List<EventSort>> task = new AsyncTask<Object, Boolean, List<EventSort>>() {

                    @Override
                    protected void onPostExecute(List<EventSort> o) {
                        if(o != null) {
                            refill(o);
                        }
                    }

                    protected List<EventSort> doInBackground(Object... args) {
                        // Events have not been loaded yet, nothing to filter.
                        if(eventsOriginal == null) return null;
                        List<Event> eventsFound = new ArrayList<>();
                        for(Event e: eventsOriginal.getEvents()){
                            // Case-insensitive substring match on the name, so "jazz" matches
                            // "Friday Jazz Night".
                            if(e.getEventName().toLowerCase().contains(newText.toLowerCase())) eventsFound.add(e);
                        }
                        return SortHelper.handleEventSort(eventsFound, sortByDir);
                    }

                };
                task.execute(null, null, null);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_sort) {
            // Each label is also the sort key, since the chosen label is stored as it stands in
            // sortByDir.
            final String[] items = new String[]{"Venue", "Date"};
            final Integer[] icons = new Integer[]{R.drawable.ic_format_line_spacing_white_36dp,
                    R.drawable.ic_format_line_spacing_white_36dp};

            ListAdapter adapter = new ArrayAdapterWithIcon(getActivity(), items, icons);
            new AlertDialog.Builder(getActivity())
                    .setTitle("Sort By")
                    .setAdapter(adapter, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int item) {
                            sortByDir = items[item];
                            // Nothing to sort before the first load.
                            if(eventsOriginal == null) return;
                            refill(SortHelper.handleEventSort(eventsOriginal.getEvents(), sortByDir));
                            // Scrolls back to the top so the re-sorted list is seen from its
                            // start.
                            listView.setSelectionAfterHeaderView();
                        }
                    }).show();
        } else {
            return super.onOptionsItemSelected(item);
        }

        return true;
    }

    /**
     * Requires TappedInMgr to hold a location already, because its latitude and longitude are read
     * without a check.
     */
    public void handleRefreshList() {
        final LocationDTO locationDTO = TappedInMgr.getInstance().getLocationDTO();
        APIHelper.getService().getEvents(locationDTO.getLatitude(), locationDTO.getLongitude(),
                AppSettings.VenueRadius(getActivity()), new Callback<EventHolder>() {
            @Override
            public void success(EventHolder eventHolder, Response response) {
                // The fragment may have been detached while the request was running, and
                // getActivity() would then be null. The progress view and spinner are cleared
                // before the null check, so they stop even when a null result is thrown away.
                if(!isAdded()) return;
                ViewHelper.setListShown(true, mProgressContainer, mListContainer, getActivity());
                swipeLayout.setRefreshing(false);
                if(eventHolder == null) return;

                // The empty label is added once; later refreshes reuse it.
                if (eventHolder.getEvents().isEmpty() && listView.getEmptyView() == null) {
                    TextView emptyList = new TextView(getActivity());
                    emptyList.setText("The list is empty");
                    ((ViewGroup) listView.getParent().getParent().getParent()).addView(emptyList);
                    listView.setEmptyView(emptyList);
                }

                // Stored unsorted and unfiltered so that later searches and sorts work on the
                // complete set.
                eventsOriginal = eventHolder;
                // A new adapter is made on each load, and this is the one refill changes
                // afterwards.
                mAdapter = new EventListAdapter(getActivity(), SortHelper.handleEventSort(eventHolder.getEvents(), sortByDir));
                listView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                Log.e("TappedIn", String.valueOf(error.getMessage()));
                if (isAdded()) {
                    ViewHelper.setListShown(true, mProgressContainer, mListContainer, getActivity());
                    swipeLayout.setRefreshing(false);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading events. Please try again.");
                }
            }
        });
    }

    /**
     * Replaces the adapter's list in place; mAdapter must exist, which the callers ensure by first
     * checking eventsOriginal, since both are set by the same successful load.
     */
    public void refill(List<EventSort> eventsSort){
        mAdapter.events = eventsSort;
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);

        // position indexes the adapter's current list, which may be filtered or re-sorted, so the
        // tapped row maps to the event it shows; the id is wrapped with Parcels for the intent
        // extra.
        Parcelable fbEventIdWrapped = Parcels.wrap(mAdapter.events.get(position).getEvent().getFacebookEventId());
        intent.putExtra("facebookEventId", fbEventIdWrapped);
        startActivity(intent);
    }

}
