/*
 * Shows plain Venue entries as generic venue rows with the name, "city, state", a two-decimal
 * distance and a 64x64 photo, with no count or timestamp.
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
import com.squareup.picasso.Transformation;

public class VenueMenuAddListAdapter extends ArrayAdapter<Venue> {

    /**
     * Runs after super(context, resource), so getContext() is available; one drawable and
     * transform serve all rows.
     */
    Drawable beerBottlePlaceholder = ContextCompat.getDrawable(getContext(), R.drawable.beerbottle);
    Transformation transform = new RoundedTransformationBuilder()
            .cornerRadiusDp(5)
            .build();

    public VenueMenuAddListAdapter(Context context, int resource) {
        super(context, resource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Venue venue = getItem(position);

        String cityStateTxt = String.format("%s, %s", venue.getCity(), venue.getState());
        // Distance goes through floatValue and %.2f, so 0.5 shows "(0.50 miles)".
        String distance = String.format("(%.2f miles)", venue.getDistance().floatValue());
        // The 64x64 size token sits between the photo prefix and suffix.
        String venueImgURL = String.format("%s64x64%s", venue.getFoursquarePhotoPrefix(), venue.getFoursquarePhotoSuffix());
        return ViewHelper.GenerateGenericView(getContext(), parent, convertView, venue.getName(), cityStateTxt, distance, venueImgURL, beerBottlePlaceholder, transform);
    }
}
