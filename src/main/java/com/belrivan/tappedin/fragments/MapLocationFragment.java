/*
 * Shows venues as markers on a map, plus one marker in a distinct color at the stored location.
 * The venue list arrives through the fragment arguments. onCreateView unwraps it and asks the
 * child map fragment for the map, which arrives later in onMapReady. There each venue's marker id
 * is mapped to its Venue in markerMap. A click centers the camera on the marker, then opens a
 * dialog that can open VenueBeerActivity. The camera jumps to the stored location at zoom 5 and
 * animates to zoom 10; the location marker is added only when that animation finishes.
 */
package com.belrivan.tappedin.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.VenueBeerActivity;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.models.Venue;
import com.belrivan.tappedin.models.VenueBeerCount;
import com.belrivan.tappedin.utils.TappedInMgr;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.parceler.Parcels;

public class MapLocationFragment extends Fragment implements OnMapReadyCallback {
    private SupportMapFragment mapFragment;
    List<VenueBeerCount> venueBeerCounts;
    /**
     * Key is the id the map assigns to each venue marker; the click handler uses it to find the
     * venue behind the tapped marker.
     */
    private Map<String, Venue> markerMap = new HashMap<>();
    /**
     * The list is kept in arguments, so it survives when the system recreates the fragment.
     */
    public static MapLocationFragment getInstance(List<VenueBeerCount> venueBeerCounts) {
        MapLocationFragment frag = new MapLocationFragment();
        Bundle args = new Bundle();
        args.putParcelable("venueBeerCounts", Parcels.wrap(venueBeerCounts));
        frag.setArguments(args);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_map_location_fragment, null, false);
        // Unwrapped before the map is requested, so the list is ready by the time onMapReady loops
        // over it.
        venueBeerCounts = Parcels.unwrap(getArguments().getParcelable("venueBeerCounts"));

        // The map fragment is declared in the inflated layout and so is found through the child
        // fragment manager.
        mapFragment = (SupportMapFragment) getChildFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        return v;
    }

    @Override
    public void onMapReady(final GoogleMap map) {
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(final Marker marker) {
                // The location marker is recognized by its title; returning false leaves the map's
                // default click handling for it.
                if (marker.getTitle() != null && marker.getTitle().equals("Current TappedIn Location")) {
                    return false;
                }

                // The dialog opens only after the 400 ms camera move ends; if the move is
                // cancelled, onCancel does nothing and no dialog appears.
                map.animateCamera(CameraUpdateFactory.newLatLng(marker.getPosition()), 400, new GoogleMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        final Venue venue = markerMap.get(marker.getId());

                        // Two-line address, e.g. "12 Main St" then "Austin, TX 78701".
                        String address = String.format("%s\r\n%s, %s %s", venue.getAddress(), venue.getCity(), venue.getState(), venue.getPostalCode());

                        AlertDialog alertDialog = new AlertDialog.Builder(getActivity()).create();
                        alertDialog.setTitle(venue.getName());
                        alertDialog.setMessage(address);

                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "VIEW BEERS",
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        Intent intent = new Intent(getActivity(), VenueBeerActivity.class);
                                        intent.putExtra("venue", Parcels.wrap(venue));
                                        startActivity(intent);
                                    }
                                });

                        alertDialog.show();
                    }

                    @Override
                    public void onCancel() {

                    }
                });

                // Returning true consumes the click, so the map's default info window is not shown
                // for venue markers.
                return true;
            }
        });


        for (VenueBeerCount vbc : venueBeerCounts) {
            Venue v = vbc.getVenue();
            MarkerOptions mo = new MarkerOptions();
            LatLng latLng = new LatLng(v.getLatitude(), v.getLongitude());
            mo.position(latLng);

            Marker marker = map.addMarker(mo);

            // Marker ids exist only after addMarker, so each entry is recorded right after its
            // marker is added.
            markerMap.put(marker.getId(), v);
        }

        LocationDTO location = TappedInMgr.getInstance().getLocationDTO();
        final LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
        // moveCamera jumps at once to zoom 5 on the stored location, then the animation zooms to
        // 10 over 1200 ms.
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 5));
        map.animateCamera(CameraUpdateFactory.zoomTo(10), 1200, new GoogleMap.CancelableCallback() {
            @Override
            public void onFinish() {
                float[] hsv = new float[3];

                Color.colorToHSV(Color.parseColor("#5757D4"), hsv);

                // defaultMarker takes a hue, so only the hue of the parsed color, hsv[0], is used.
                BitmapDescriptor bmp = BitmapDescriptorFactory.defaultMarker(hsv[0]);
                // The title set here is the one the click listener checks to leave this marker out
                // of the venue dialog.
                Marker marker = map.addMarker(new MarkerOptions().position(latLng).title("Current TappedIn Location").icon(bmp));
                marker.showInfoWindow();
            }

            @Override
            public void onCancel() {

            }
        });
    }
}
