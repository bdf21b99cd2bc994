/*
 * Lets the user pick a new location, either from the device's position or from an address search.
 * Row 0 is always "Use Current Location", and each later row n shows locations[n-1]. Text longer
 * than three characters triggers a geocoding search through GoogleAPIHelper after a 1.5-second
 * delay, throttled by canRun. Picking a result, or resolving the device position through
 * GoogleApiClient and a reverse lookup, stores a LocationDTO in TappedInMgr. It then broadcasts
 * "refreshLists" locally and finishes the activity.
 */
package com.belrivan.tappedin.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.MenuItemCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.GeoHelper;
import com.belrivan.tappedin.helpers.GoogleAPIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.utils.TappedInMgr;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class LocationChangeListFragment extends ListFragment implements GoogleApiClient.ConnectionCallbacks {
    /**
     * Kept parallel to the adapter rows from index 1 on; both are cleared and refilled together on
     * each successful search.
     */
    List<LocationDTO> locations = new ArrayList<>();

    /**
     * A new client is built each time row 0 is tapped; onConnected reads the position through it.
     */
    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;
    ArrayAdapter<String> mAdapter;
    /**
     * Bound to the looper of the thread that creates the fragment, where delayed searches then
     * run.
     */
    final Handler handler = new Handler();
    /**
     * Throttle flag. While a search is pending, further keystrokes only update typedQuery, and the
     * delayed run then searches the latest text.
     */
    boolean canRun = true;
    /**
     * Latest query text longer than three characters; the pending delayed run reads it when it
     * fires, not when it is scheduled.
     */
    String typedQuery;
    MenuItem searchMenuItem;

    public static LocationChangeListFragment getInstance() {
        return new LocationChangeListFragment();
    }



    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_no_space));
        getListView().setDividerHeight(1); // set height

        setHasOptionsMenu(true);

        // Row 0 is drawn in its own color so the current-location choice stands apart from search
        // results.
        mAdapter = new ArrayAdapter<String>(getActivity(),android.R.layout.simple_list_item_1, new ArrayList()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView text = (TextView) view.findViewById(android.R.id.text1);

                // Change the default color
                if(position == 0) text.setTextColor(Color.parseColor("#5757D4"));
                else text.setTextColor(Color.parseColor("#333333"));
                return view;
            }
        };

        // Fixed first row; onListItemClick relies on it being at position 0.
        mAdapter.add("Use Current Location");
        mAdapter.notifyDataSetChanged();

        setListAdapter(mAdapter);
    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater) {
        menuInflater.inflate(R.menu.menu_location_change, menu);
        super.onCreateOptionsMenu(menu, menuInflater);

        searchMenuItem = menu.findItem(R.id.action_search);

        Context ctxTheme = ((AppCompatActivity)getActivity()).getSupportActionBar().getThemedContext();
        SearchView sv = new SearchView(ctxTheme);
        sv.setQueryHint("search for city, state, or postal");
        MenuItemCompat.setShowAsAction(searchMenuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        MenuItemCompat.setActionView(searchMenuItem, sv);
        // Opens the search field right away, so the user can type without tapping the icon.
        MenuItemCompat.expandActionView(searchMenuItem);

        sv.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return true;
            }

            @Override
            public boolean onQueryTextChange(final String newText) {
                // Example: "Aus" (three characters) is ignored; "Aust" stores the text and, if no
                // search is pending, schedules one 1500 ms later. Typing "Austin" within that time
                // only updates typedQuery, so one search runs, for "Austin".
                if (newText.length()>3) typedQuery = newText;
                if (newText.length()>3 && canRun) {
                    canRun = false;
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            canRun = true;
                            handleLocationSearch(typedQuery);
                        }
                    }, 1500);
                }
                // Returning false leaves the SearchView's default handling in place.
                return false;
            }
        });
    }

    @Override
    public void onDestroy() {
        // Releases the client from the last current-location tap, if one was made.
        if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if(position == 0) {
            // A client from an earlier tap is let go before the new one connects.
            if (mGoogleApiClient != null) mGoogleApiClient.disconnect();
            mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                    .addConnectionCallbacks(this)
                    .addApi(LocationServices.API)
                    .build();

            mGoogleApiClient.connect();
        } else {
            // Row positions are one ahead of locations because of the fixed first row: tapping row
            // 2 picks locations[1].
            TappedInMgr.getInstance().setLocationDTO(locations.get(position - 1));
            Intent intent = new Intent("refreshLists");
            LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
            getActivity().finish();
        }
    }

    public void handleLocationSearch(String query) {
        // The adapter is cleared and refilled only on success, so the last answer replaces the rows
        // and a failure keeps them. The first row is rebuilt at index 0 so the position mapping
        // holds.
        final List<String> addresses = new ArrayList<>();
        addresses.add(0, "Use Current Location");

        GoogleAPIHelper.getService().getAddress(query, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement json, Response response) {
                // Each result is read for "formatted_address" and "geometry.location" with "lat"
                // and "lng"; the display text and the DTO come from the same element, which keeps
                // rows and locations aligned.
                JsonArray results = json.getAsJsonObject().getAsJsonArray("results");
                mAdapter.clear();
                locations.clear();
                for(JsonElement result : results) {
                    LocationDTO lDTO = new LocationDTO();
                    String address = result.getAsJsonObject().get("formatted_address").getAsString();
                    lDTO.setAddress(address);
                    addresses.add(address);
                    JsonElement latLng = result.getAsJsonObject().get("geometry").getAsJsonObject().get("location");
                    lDTO.setLatitude(latLng.getAsJsonObject().get("lat").getAsDouble());
                    lDTO.setLongitude(latLng.getAsJsonObject().get("lng").getAsDouble());
                    locations.add(lDTO);
                }

                // addresses already starts with the fixed row, followed by results in the same
                // order as locations.
                mAdapter.addAll(addresses);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error searching locations. Please try again.");
                }
            }
        });
    }

    @Override
    public void onConnected(Bundle connectionHint) {
        // Last known fix from the fused provider; when it is null, nothing further happens and the
        // screen stays open.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            // Builds "lat,lng" for the reverse lookup, e.g. 30.27 and -97.74 become
            // "30.27,-97.74".
            String latlng = String.format("%s,%s", mLastLocation.getLatitude(), mLastLocation.getLongitude());
            GoogleAPIHelper.getService().getLocation(latlng, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement json, Response response) {
                    // The user may have left the screen before the answer came.
                    if (!isAdded()) return;
                    // Combines the device fix with the reverse-lookup response to make the stored
                    // location.
                    LocationDTO location = GeoHelper.generateLocationDTO(mLastLocation, json);
                    TappedInMgr.getInstance().setLocationDTO(location);
                    Intent intent = new Intent("refreshLists");
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                    getActivity().finish();
                }

                @Override
                public void failure(RetrofitError error) {
                    if (isAdded()) {
                        ViewHelper.GenerateErrorAlert(getActivity(), "Error finding your location. Please try again.");
                    }
                }
            });
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects the same client after a suspension so that onConnected can run again.
        mGoogleApiClient.connect();
    }
}
