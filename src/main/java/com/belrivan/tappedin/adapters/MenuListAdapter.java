/*
 * Lists venues with a count of menu entries, one row for each item of the ArrayAdapter's list.
 * Each row shows the venue name, then city and state, then the latest timestamp with the distance,
 * and a venue photo URL, drawn through ViewHelper.GenerateGenericView with a shared placeholder
 * and a 5dp rounded transformation.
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
import com.belrivan.tappedin.models.VenueMenuCount;
import com.squareup.picasso.Transformation;

public class MenuListAdapter extends ArrayAdapter<VenueMenuCount> {

	Drawable beerBottlePlaceholder;
	Transformation transform;

	public MenuListAdapter(Context context, int resource) {
		super(context, resource);
		
		beerBottlePlaceholder = ContextCompat.getDrawable(getContext(), R.drawable.beerbottle);
		
		transform = new RoundedTransformationBuilder().cornerRadiusDp(5).build();
	}
		
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		VenueMenuCount vmc = getItem(position);
		Venue venue = vmc.getVenue();
		
		// City "Austin" and state "TX" give "Austin, TX".
		String cityStateTxt = String.format("%s, %s",
						venue.getCity(), venue.getState());
		// A distance of 0.5 prints as "(0.50 miles)" after the timestamp; a null distance throws
		// when floatValue is called.
		String distance = String.format("%s (%.2f miles)",
				vmc.getTimestampLatest(), venue.getDistance().floatValue());
		
		// The photo URL joins the prefix, "64x64" and the suffix, so prefix P and suffix S give
		// "P64x64S".
		String venueImgURL = String.format("%s64x64%s",
				 venue.getFoursquarePhotoPrefix(), venue.getFoursquarePhotoSuffix());

		return ViewHelper.GenerateGenericView(getContext(), parent, convertView,
										venue.getName(), cityStateTxt,
										distance, venueImgURL,
										beerBottlePlaceholder, transform);
	}
	
}
