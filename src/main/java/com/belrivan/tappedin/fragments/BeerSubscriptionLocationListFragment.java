/*
 * Loads the user's notification cities as a raw JSON array. It keeps that array in a field and
 * hands the same array to the adapter. The list is reloaded on first creation, after a successful
 * delete, and when the city search returns RESULT_OK, all through handleRefreshList. A long press
 * opens a confirmation dialog that deletes the city by its "Id" key. The callbacks act only while
 * the fragment is attached.
 */
package com.belrivan.tappedin.fragments;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.BeerFavoriteCityAddActivity;
import com.belrivan.tappedin.adapters.BeerSubscriptionLocationListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.utils.AppSettings;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * "Cities" tab of the favorites: the user's notification cities, each with its on/off toggle. The
 * add action opens the city search; a long press offers to delete a city.
 */
public class BeerSubscriptionLocationListFragment extends ListFragment {
    /**
     * Created on the first successful load rather than in onActivityCreated, so it is null until
     * the first reply arrives.
     */
    private BeerSubscriptionLocationListAdapter mAdapter;
    /**
     * The rows as loaded; the adapter's getItem returns null, so long presses read them here.
     */
    private JsonArray locations;

    public static BeerSubscriptionLocationListFragment getInstance() {
        return new BeerSubscriptionLocationListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setHasOptionsMenu(true);
        getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
        getListView().setDividerHeight(1);
        // Returning true from the long-press handler consumes the press, so no item click follows
        // it.
        getListView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // position is used as an index into the last loaded array.
                confirmDelete(locations.get(position).getAsJsonObject());
                return true;
            }
        });
        handleRefreshList();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_venue_menu, menu);
        menu.findItem(R.id.action_add_menu).setTitle("Add City").setIcon(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_menu) {
            // Request code 100 is matched in onActivityResult to reload after a city is added.
            startActivityForResult(new Intent(getActivity(), BeerFavoriteCityAddActivity.class), 100);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            handleRefreshList();
        }
    }

    private void confirmDelete(final JsonObject location) {
        // The dialog title comes from the row's "Location" key, and the delete request uses its
        // "Id" key as an int.
        new AlertDialog.Builder(getActivity())
                .setTitle(location.get("Location").getAsString())
                .setMessage("Delete this city?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        APIHelper.getService().deleteVenueBeerSubscribeLocation(AppSettings.AccessToken(getActivity()), location.get("Id").getAsInt(), new Callback<JsonElement>() {
                            @Override
                            public void success(JsonElement jsonElement, Response response) {
                                if (isAdded()) {
                                    handleRefreshList();
                                }
                            }

                            @Override
                            public void failure(RetrofitError error) {
                                if (isAdded()) {
                                    ViewHelper.GenerateErrorAlert(getActivity(), "Error deleting city. Please try again.");
                                }
                            }
                        });
                    }
                })
                .setNegativeButton("Cancel", null)
                .show();
    }

    public void handleRefreshList() {
        setListShown(false);
        // The reply is expected to be a JSON array; getAsJsonArray() throws if it is not.
        APIHelper.getService().getVenueBeerSubscribeLocations(AppSettings.AccessToken(getActivity()), new Callback<JsonElement>() {
            @Override
            public void success(JsonElement jsonElement, Response response) {
                if (jsonElement != null && isAdded()) {
                    locations = jsonElement.getAsJsonArray();
                    // The empty message is added once; later reloads reuse it.
                    if (locations.size() == 0 && getListView().getEmptyView() == null) {
                        ViewHelper.setListViewNoResults("Add a city to receive notifications when your favorite beers are available!", getActivity(), getListView());
                    }
                    // The first load creates and attaches the adapter. Later loads hand the new
                    // array to refresh(), so the ListView keeps the same adapter.
                    if (mAdapter == null) {
                        mAdapter = new BeerSubscriptionLocationListAdapter(getActivity(), locations);
                        setListAdapter(mAdapter);
                    } else {
                        mAdapter.refresh(locations);
                    }
                    // The list is shown only once the adapter holds the new rows.
                    setListShown(true);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    setListShown(true);
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading your cities. Please try again.");
                }
            }
        });
    }
}
