/*
 * Lets the user pick a nearby venue and upload a menu image for it. onActivityCreated connects a
 * Google Play services client with the location API. onConnected takes the last known location,
 * requests venues around it and fills the list. Tapping a venue stores its id and opens the image
 * intent from ImageHelper. onActivityResult uploads the image for that id, and once the upload's
 * command runs, it finishes the hosting activity with RESULT_OK.
 */
package com.belrivan.tappedin.fragments;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.adapters.VenueMenuAddListAdapter;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ImageHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Venue;
import com.belrivan.tappedin.utils.Command;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class VenueMenuAddListFragment extends ListFragment implements GoogleApiClient.ConnectionCallbacks {

    private VenueMenuAddListAdapter mAdapter;
    /**
     * Static, so the selected id is still present when onActivityResult runs after the image
     * activity returns, even if this instance was recreated.
     */
    static int venueId;
    protected GoogleApiClient mGoogleApiClient;
    protected Location mLastLocation;
    private Uri imageUri;
    private String filePath;

    public static VenueMenuAddListFragment getInstance() {
        return new VenueMenuAddListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The progress view stays up until a venue response or error arrives. Without a location
        // it is never replaced.
        this.setListShown(false);

        mGoogleApiClient = new GoogleApiClient.Builder(getActivity())
                .addConnectionCallbacks(this)
                .addApi(LocationServices.API)
                .build();

        mGoogleApiClient.connect();
    }

    @Override
    public void onDestroy() {
        // Disconnects the client created in onActivityCreated, pairing connect and disconnect with
        // the fragment's lifetime.
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnected(Bundle connectionHint) {

        // The last known location is null when the device has no fix yet, and that case leads to
        // the toast below.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient);
        if (mLastLocation != null) {
            // Divider between list items.
            getListView().setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.list_divider));
            getListView().setDividerHeight(1);

            // The radius argument is fixed at 5 here instead of being read from settings.
            APIHelper.getService().getVenuesLocation(mLastLocation.getLatitude(), mLastLocation.getLongitude(), 5, new Callback<List<Venue>>() {
                @Override
                public void success(List<Venue> venues, Response response) {
                    // An empty result shows the list with its no-results message.
                    if (venues != null && isAdded()) {
                        if (venues.isEmpty()) ViewHelper.setListViewNoResults("No venues found near you.", getActivity(), getListView());
                        // A new adapter is built for each response, so rows never accumulate
                        // across calls.
                        mAdapter = new VenueMenuAddListAdapter(getActivity(), 0);
                        mAdapter.addAll(venues);
                        setListAdapter(mAdapter);
                        setListShown(true);
                    }
                }

                @Override
                public void failure(RetrofitError error) {
                    Log.e("TappedIn", String.valueOf(error.getMessage()));
                    if (isAdded()) {
                        setListShown(true);
                        ViewHelper.GenerateErrorAlert(getActivity(), "Error loading venues. Please try again.");
                    }
                }
            });
        } else {
            Toast.makeText(getActivity(), "No location detected. Please enable Location Services via Android Settings", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // Reconnecting makes onConnected run again, which reloads the list.
        mGoogleApiClient.connect();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        venueId = mAdapter.getItem(position).getId();
        Intent i = ImageHelper.generateMenuUploadIntent(getActivity());
        // Request code 1 is matched in onActivityResult.
        startActivityForResult(i, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any result other than RESULT_OK does nothing, and the screen stays open.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ImageHelper.uploadMenu(getActivity(), venueId, new Command() {
                @Override
                public void execute() {
                    Intent resultIntent = new Intent();
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                }
            });


        }
    }
}
