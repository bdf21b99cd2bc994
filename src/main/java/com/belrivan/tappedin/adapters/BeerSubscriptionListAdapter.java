/*
 * Renders the user's subscribed beers with an ArrayAdapter, which owns the item list, so callers
 * fill it through ArrayAdapter's add and clear methods. Each row is built by
 * ViewHelper.GenerateGenericView from the beer's name, brewery, a style and ABV line and its
 * image, sharing one placeholder and one 5dp rounded transformation.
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
import com.belrivan.tappedin.models.Beer;
import com.squareup.picasso.Transformation;

public class BeerSubscriptionListAdapter extends ArrayAdapter<Beer> {
	
	Transformation transform;
	Drawable beerBottlePlaceholder;
	
	public BeerSubscriptionListAdapter(final Context context, final int resource) {
		super(context, resource);
		
		beerBottlePlaceholder = ContextCompat.getDrawable(
								getContext(), R.drawable.beerbottle);
		
		transform = new RoundedTransformationBuilder().cornerRadiusDp(5).build();
	}
		
	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		
		Beer beer = getItem(position);
		// Unlike the add-list adapters, this does not check for a missing style; ABV 5.0 with
		// style "Stout" gives "Stout | 5.0%".
		String styleAbvTxt = String.format("%s | %.1f%%", beer.getStyle(), beer.getAbv());
		
		return ViewHelper.GenerateGenericView(getContext(), parent, convertView,
								beer.getName(), beer.getBreweryName(),
								styleAbvTxt, beer.getImage(),
								beerBottlePlaceholder, transform);
	}
}
