/*
 * Lets the user pick a city from search results and saves it on the server as a favorite-beer
 * notification city. handleCitySearch fetches matches through GeoHelper and keeps them in
 * cityLocationDTOs. It fills the adapter with their city names in the same order, so a tapped
 * row's position indexes straight into that list. A tap sends the city's coordinates and name with
 * the stored access token, and on success the host activity gets RESULT_OK and finishes. The list
 * view is disabled while the save is in flight and is re-enabled only if the save fails.
 */
package com.belrivan.tappedin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.GeoHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.CityLocationDTO;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.callbacks.ListCityLocationCallback;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BeerFavoriteCityAddListFragment extends ListFragment {
    /**
     * Holds only the display strings; the full records sit in cityLocationDTOs at matching
     * indexes.
     */
    ArrayAdapter<String> mAdapter;
    /**
     * Null until the first non-empty search. An empty result leaves the previous list here but
     * clears the rows, so no stale entry can be tapped.
     */
    List<CityLocationDTO> cityLocationDTOs;

    public static BeerFavoriteCityAddListFragment getInstance() {
        return new BeerFavoriteCityAddListFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider_no_space));
        getListView().setDividerHeight(1);

        mAdapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, new ArrayList<String>()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);

                TextView text = (TextView) view.findViewById(android.R.id.text1);
                // Forces dark text on each row instead of the theme's default color for
                // simple_list_item_1.
                text.setTextColor(Color.parseColor("#333333"));


                return view;
            }
        };

        setListAdapter(mAdapter);

        // Sets the message the list shows while the adapter is empty, which is the case before any
        // search and after a search with no matches.
        ViewHelper.setListViewNoResults("Add a city to receive notifications when your favorite beers are available!", getActivity(), getListView());
    }


    @Override
    public void onListItemClick(final ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Blocks further taps so one tap sends one save; success finishes the activity rather than
        // re-enabling the list.
        l.setEnabled(false);

        final CityLocationDTO cityLocationDTO = cityLocationDTOs.get(position);

        String accessToken = AppSettings.AccessToken(getActivity());
        APIHelper.getService().saveFavoriteBeerCity(accessToken, cityLocationDTO.getLatitude(), cityLocationDTO.getLongitude(), cityLocationDTO.getCity(), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                // The callback can arrive after the fragment is detached, when getActivity() would
                // return null.
                if (!isAdded()) return;
                Toast.makeText(getActivity(), "Added! " + cityLocationDTO.getCity(), Toast.LENGTH_LONG).show();

                Intent resultIntent = new Intent();
                getActivity().setResult(Activity.RESULT_OK, resultIntent);

                getActivity().finish();
            }

            @Override
            public void failure(RetrofitError error) {
                if (!isAdded()) return;
                l.setEnabled(true);
                Toast.makeText(getActivity(), "Error. Please try again.", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void handleCitySearch(final String q) {
        // Hides the list behind the progress indicator until the callback below calls
        // setListShown(true).
        setListShown(false);

        GeoHelper.GetCites(q, new ListCityLocationCallback() {
            @Override
            public void execute(List<CityLocationDTO> data) {
                if (!isAdded()) return;
                // An empty result clears the rows, so the list shows its empty message.
                if (data.size() > 0) {
                    cityLocationDTOs = data;

                    // Example: results Denver then Boulder give rows "Denver" and "Boulder", so
                    // tapping row 1 saves Boulder.
                    List<String> cities = new ArrayList<String>(data.size());
                    for (CityLocationDTO dto : cityLocationDTOs) {
                        cities.add(dto.getCity());
                    }

                    // Clearing before addAll replaces the previous search's rows instead of
                    // appending to them.
                    mAdapter.clear();
                    mAdapter.addAll(cities);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mAdapter.clear();
                }

                setListShown(true);
            }
        });
    }
}
