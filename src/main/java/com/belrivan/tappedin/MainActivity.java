/*
 * Runs the main tabbed screen: a ViewPager of list fragments under a tab strip, plus a Google Play
 * services location client. When the client connects, it takes the last known fix and
 * reverse-geocodes it through GoogleAPIHelper. The result is stored as the shared LocationDTO in
 * TappedInMgr, then every list fragment and the address label are refreshed. A local
 * "refreshLists" broadcast does the same refresh after jumping to the first tab. Each time the
 * screen resumes, the rounded user avatar is shown if AppSettings reports the user as signed in.
 */
package com.belrivan.tappedin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.astuetz.PagerSlidingTabStrip;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.gson.JsonElement;
import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.belrivan.tappedin.activities.LocationChangeActivity;
import com.belrivan.tappedin.adapters.TabsFragmentPageAdapter;
import com.belrivan.tappedin.helpers.AppHelper;
import com.belrivan.tappedin.helpers.GeoHelper;
import com.belrivan.tappedin.helpers.GoogleAPIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.utils.AppSettings;
import com.belrivan.tappedin.utils.TappedInMgr;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class MainActivity
        extends AppCompatActivity
        implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {
    /**
     * Holds the tab fragments; refreshLists calls onRefresh on its vlf, blf, mlf and elf fields
     * directly, so it must be set in onCreate before any refresh can run.
     */
    TabsFragmentPageAdapter mAdapter;
    /**
     * Built and connected in onCreate and disconnected in onDestroy; this activity receives its
     * connection callbacks.
     */
    protected GoogleApiClient mGoogleApiClient;
    /**
     * Set in onConnected from the fused provider; null when no fix is cached.
     */
    protected Location mLastLocation;
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private BroadcastReceiver refreshListsReceiver;

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilds the options menu each time the activity comes back to the foreground.
        this.invalidateOptionsMenu();
        ImageView imgAvatar = (ImageView) findViewById(R.id.img_avatar);
        // The avatar is made visible only when signed in; otherwise its layout visibility is left
        // unchanged.
        if (AppSettings.IsAuth(getApplicationContext())) {
            // Rounds the avatar's corners with a 5dp radius before it is drawn.
            Transformation transformation = new RoundedTransformationBuilder().cornerRadiusDp(5).build();
            Picasso.with(getApplicationContext()).load(AppSettings.Avatar(getApplicationContext())).transform(transformation).into(imgAvatar);
            imgAvatar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGoogleApiClient = new GoogleApiClient.Builder(this)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API)
                .build();
        // Connecting is asynchronous, so the result arrives later through onConnected or
        // onConnectionFailed.
        mGoogleApiClient.connect();
        AppHelper.UpdateLastSeen(this);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Keeps up to four pages on each side of the current one alive, so swiping does not
        // destroy the fragments that refreshLists calls into.
        viewPager.setOffscreenPageLimit(4);

        mAdapter = new TabsFragmentPageAdapter(
                getSupportFragmentManager());
        viewPager.setAdapter(mAdapter);
        final PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs);
        tabsStrip.setViewPager(viewPager);
        // The strip's first child is the LinearLayout that holds one TextView per tab; the casts
        // here and in onPageSelected depend on that layout.
        final LinearLayout tabViewStrip = (LinearLayout) tabsStrip.getChildAt(0);
        // Primary tab
        TextView firstTab = (TextView) tabViewStrip.getChildAt(0);
        //The color responsible for custom selected tab
        firstTab.setTextColor(Color.parseColor("#5757D4"));

        // On each "refreshLists" broadcast, switches to the first tab and reloads every list with
        // the stored location.
        refreshListsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                viewPager.setCurrentItem(0);
                refreshLists();
            }
        };
        // Registered with the local manager, so only broadcasts sent inside this app reach it.
        LocalBroadcastManager.getInstance(this).registerReceiver(refreshListsReceiver, new IntentFilter("refreshLists"));

        final ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int i, float v, int i1) {
            }

            // Recolours every tab on each selection. For example, selecting page 2 of four tabs
            // gives tab 2 "#5757D4" and tabs 0, 1 and 3 "#666666".
            public void onPageSelected(int i) {
                for (int j = 0; j < tabViewStrip.getChildCount(); j++) {

                    TextView tab = (TextView) tabViewStrip.getChildAt(j);
                    if (i == j) {
                        tab.setTextColor(Color.parseColor("#5757D4"));
                    } else {
                        tab.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }

            public void onPageScrollStateChanged(int i) {
            }
        };

        // Set on the strip rather than the pager, because the strip installs itself as the pager's
        // listener and forwards page events to this one.
        tabsStrip.setOnPageChangeListener(pager);
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(refreshListsReceiver);
        mGoogleApiClient.disconnect();
        super.onDestroy();
    }

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // Shows only the numeric Play services error code to the user.
        ViewHelper.GenerateErrorAlert(this, String.valueOf(connectionResult.getErrorCode()));
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Returns null when the provider has no cached fix; the else branch handles that case.
        mLastLocation = LocationServices.FusedLocationApi.getLastLocation(
                mGoogleApiClient);
        if (mLastLocation != null) {
            // Joins latitude and longitude with a comma. For example, 40.7 and -74.0 become
            // "40.7,-74.0" for the reverse-geocode request.
            final String latLng = String.format("%s,%s", mLastLocation.getLatitude(), mLastLocation.getLongitude());
            GoogleAPIHelper.getService().getLocation(latLng, new Callback<JsonElement>() {
                @Override
                public void success(JsonElement locationByLatLngResult, Response response) {
                    // Combines the raw fix with the geocode response into the LocationDTO that the
                    // lists and the address label read.
                    LocationDTO location = GeoHelper.generateLocationDTO(
                            mLastLocation,
                            locationByLatLngResult);
                    TappedInMgr.getInstance()
                            .setLocationDTO(location);
                    refreshLists();
                }

                @Override
                public void failure(RetrofitError error) {
                    Toast.makeText(getApplicationContext(), "Error finding your address. Please try again.", Toast.LENGTH_LONG).show();
                }
            });
        } else {
            // With no fix, the lists are not refreshed and TappedInMgr keeps whatever location it
            // already held.
            Toast.makeText(getApplicationContext(), "No location detected. Please enable Location Services via Android Settings", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Attempt to reconnect from a service failure in GooglePlayServices
        mGoogleApiClient.connect();
    }

    /**
     * Calls onRefresh on the adapter's four list fragments, then writes the address from the
     * shared LocationDTO into the header label.
     */
    private void refreshLists() {
        mAdapter.vlf.onRefresh();
        mAdapter.blf.onRefresh();
        mAdapter.mlf.onRefresh();
        mAdapter.elf.onRefresh();
        TextView tv = (TextView) findViewById(R.id.tiLocationAddress);
        tv.setText(TappedInMgr.getInstance().getLocationDTO().getAddress());
    }

    /**
     * Opens LocationChangeActivity so the user can pick another location; the clicked view is
     * ignored.
     */
    public void onClick(View v) {
        Intent intent = new Intent(getApplicationContext(), LocationChangeActivity.class);
        startActivity(intent);
    }
}
