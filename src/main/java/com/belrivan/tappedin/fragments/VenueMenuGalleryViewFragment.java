/*
 * Builds its own two-column GridView inside a FrameLayout instead of inflating a layout. In
 * onActivityCreated it attaches an ArrayAdapter that makes one ImageView per menu photo. It then
 * fetches the venue's menus once and adds them to that adapter. Picasso loads each image into its
 * cell, and an empty reply shows a no-results message next to the grid.
 */
package com.belrivan.tappedin.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.VenueMenuDTO;
import com.squareup.picasso.Picasso;

import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Two-column grid of the recent menu photos of the venue in the "venueId" argument.
 */
public class VenueMenuGalleryViewFragment extends Fragment {
    /**
     * Created in onCreateView and used in onActivityCreated, so the view must exist before the
     * adapter is set.
     */
    private GridView grid;

    public static VenueMenuGalleryViewFragment getInstance(int venueId) {
        VenueMenuGalleryViewFragment f = new VenueMenuGalleryViewFragment();
        Bundle args = new Bundle();
        args.putInt("venueId", venueId);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The grid gets its own parent, where the empty-list text is added.
        FrameLayout root = new FrameLayout(inflater.getContext());
        grid = new GridView(inflater.getContext());
        grid.setNumColumns(2);
        root.addView(grid);
        return root;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each row is half the screen width tall; a 1080 px wide screen gives 540 px rows, close
        // to each column's width, so the cells come out near square.
        final int height = getResources().getDisplayMetrics().widthPixels / 2;
        // The resource id is 0 because getView builds its own ImageView and never inflates a
        // layout.
        final ArrayAdapter<VenueMenuDTO> adapter = new ArrayAdapter<VenueMenuDTO>(getActivity(), 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView iv = (ImageView) convertView;
                // A new ImageView is made only when none is recycled, and its layout params are
                // set that one time.
                if (iv == null) {
                    iv = new ImageView(getContext());
                    iv.setLayoutParams(new GridView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
                }
                // fit() sizes the image to the cell, and centerCrop() fills the cell, cropping the
                // overflow.
                Picasso.with(getContext()).load(getItem(position).getImage()).fit().centerCrop().into(iv);
                return iv;
            }
        };
        grid.setAdapter(adapter);

        APIHelper.getService().getMenusForVenue(getArguments().getInt("venueId"), new Callback<List<VenueMenuDTO>>() {
            @Override
            public void success(List<VenueMenuDTO> menus, Response response) {
                if (menus != null && isAdded()) {
                    // An empty reply shows the message, and addAll then adds nothing.
                    if (menus.isEmpty()) {
                        ViewHelper.setListViewNoResultsGrid("No menus found for this venue.", getActivity(), grid);
                    }
                    // ArrayAdapter.addAll notifies the grid by default, so no separate
                    // notifyDataSetChanged is needed.
                    adapter.addAll(menus);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                if (isAdded()) {
                    ViewHelper.GenerateErrorAlert(getActivity(), "Error loading menus. Please try again.");
                }
            }
        });
    }
}
