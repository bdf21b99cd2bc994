/*
 * Lists the venues where a beer has been seen, one row for each entry of the ArrayAdapter's list.
 * Each row shows the venue name, then city and state, then the entry's timestamp with the venue
 * distance, and the venue photo URL, all drawn through ViewHelper.GenerateGenericView with a
 * shared placeholder and a 5dp rounded transformation.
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

public class BeerVenueListAdapter extends ArrayAdapter<VenueBeerTimestampDTO> {
	
	Transformation transform;
	Drawable beerBottlePlaceholder;
	
	public BeerVenueListAdapter(final Context context, final int resource) {
		super(context, resource);
		
		beerBottlePlaceholder = ContextCompat.getDrawable(
								getContext(), R.drawable.beerbottle);
		
		transform = new RoundedTransformationBuilder().cornerRadiusDp(5).build();
	}
		
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		
		VenueBeerTimestampDTO vbt = getItem(position);
		Venue venue = vbt.getVenue();
		
		String cityStateTxt = String.format("%s, %s", venue.getCity(), venue.getState());
		// The distance prints with two decimals, so a distance of 3.456 shows as "(3.46 miles)"
		// after the timestamp.
		String distance = String.format("%s (%.2f miles)", vbt.getTimestamp(), venue.getDistance().floatValue());
		
		// The photo URL is the prefix, then "64x64", then the suffix; prefix P and suffix S give
		// "P64x64S".
		String venueImgURL = String.format("%s64x64%s",
				 venue.getFoursquarePhotoPrefix(), venue.getFoursquarePhotoSuffix());
		
		return ViewHelper.GenerateGenericView(getContext(), parent, convertView,
								venue.getName(), cityStateTxt,
								distance, venueImgURL,
								beerBottlePlaceholder, transform);
	}
	
}
