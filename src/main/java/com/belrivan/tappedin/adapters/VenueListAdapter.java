/*
 * Shows VenueBeerCount entries as generic venue rows with the name, "city, state", a two-decimal
 * distance, a 64x64 photo and the venue's beer count as text.
 */
package com.belrivan.tappedin.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Venue;
import com.belrivan.tappedin.models.VenueBeerCount;
import com.squareup.picasso.Transformation;

public class VenueListAdapter extends ArrayAdapter<VenueBeerCount> {

    /**
     * Initialized after the superclass constructor, so getContext() is set; one drawable and
     * transform serve every row.
     */
    Drawable beerBottlePlaceholder = ContextCompat.getDrawable(getContext(), R.drawable.beerbottle);
    Transformation transform = new RoundedTransformationBuilder()
            .cornerRadiusDp(5)
            .build();

    public VenueListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VenueBeerCount vbc = getItem(position);
        Venue venue = vbc.getVenue();

        String cityStateTxt = String.format("%s, %s", venue.getCity(), venue.getState());
        // floatValue followed by %.2f rounds to two places, so 1.234 becomes "(1.23 miles)"; a
        // null distance throws here.
        String distance = String.format("(%.2f miles)", venue.getDistance().floatValue());
        String venueImgURL = String.format("%s64x64%s", venue.getFoursquarePhotoPrefix(), venue.getFoursquarePhotoSuffix());
        // Uses the GenerateGenericView overload that takes one extra string, the beer count's
        // toString.
        return ViewHelper.GenerateGenericView(getContext(), parent, convertView, venue.getName(), cityStateTxt, distance, venueImgURL, vbc.getBeerCount().toString(), beerBottlePlaceholder, transform);
    }


}
