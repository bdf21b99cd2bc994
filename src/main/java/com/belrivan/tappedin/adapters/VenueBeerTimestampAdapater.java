/*
 * Shows VenueBeerTimestampDTO entries as generic venue rows with the venue name, "city, state", a
 * timestamp with distance, and a 64x64 venue photo, all built by ViewHelper.GenerateGenericView.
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
import com.belrivan.tappedin.models.VenueBeerTimestampDTO;
import com.squareup.picasso.Transformation;

public class VenueBeerTimestampAdapater extends ArrayAdapter<VenueBeerTimestampDTO> {

    /**
     * Field initializers run after the ArrayAdapter constructor returns, so getContext() already
     * holds the context here.
     */
    Drawable beerBottlePlaceholder = ContextCompat.getDrawable(getContext(), R.drawable.beerbottle);
    Transformation transform = new RoundedTransformationBuilder()
            .cornerRadiusDp(5)
            .build();

    public VenueBeerTimestampAdapater(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VenueBeerTimestampDTO vbt = getItem(position);
        Venue venue = vbt.getVenue();

        String cityStateTxt = String.format("%s, %s", venue.getCity(), venue.getState());
        // Distance is formatted with %s, so it appears in its toString form after the timestamp,
        // for example "(3.5 miles)" for 3.5.
        String distance = String.format("%s (%s miles)", vbt.getTimestamp(), venue.getDistance());
        // The photo URL is the prefix and suffix joined around the size token 64x64.
        String venueImgURL = String.format("%s64x64%s", venue.getFoursquarePhotoPrefix(), venue.getFoursquarePhotoSuffix());

        return ViewHelper.GenerateGenericView(getContext(), parent, convertView, venue.getName(), cityStateTxt, distance, venueImgURL, beerBottlePlaceholder, transform);
    }


}
