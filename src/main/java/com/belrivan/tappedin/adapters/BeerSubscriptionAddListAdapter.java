/*
 * Shows beers as rows for picking a beer to subscribe to, drawing each through
 * ViewHelper.GenerateGenericView with a shared placeholder and a 5dp rounded transformation. The
 * public beers list starts out null and must be assigned before the list view asks for a count, or
 * getCount throws a NullPointerException. After it is replaced, notifyDataSetChanged is needed for
 * the rows to redraw.
 */
package com.belrivan.tappedin.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Beer;
import com.squareup.picasso.Transformation;

import java.util.List;

public class BeerSubscriptionAddListAdapter extends BaseAdapter {
	
	Transformation transform;
	Drawable beerBottlePlaceholder;
	Context ctx;
	
	public List<Beer> beers;
	
	public BeerSubscriptionAddListAdapter(final Context context) {
		ctx = context;
		
		beerBottlePlaceholder = ContextCompat.getDrawable(
				ctx, R.drawable.beerbottle);
		
		transform = new RoundedTransformationBuilder().cornerRadiusDp(5).build();
	}

	@Override
	public int getCount() {
		return beers.size();
	}

	@Override
	public Beer getItem(final int position) {
		return beers.get(position);
	}

	@Override
	public long getItemId(final int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		Beer beer = getItem(position);
		String styleAbvTxt = "";
		
		// A beer with no style gets an empty third line instead of text that begins with "null |
		// ".
		if (beer.getStyle() != null) {
			styleAbvTxt = String.format("%s | %.1f%%", beer.getStyle(), beer.getAbv());
		}

		// This uses the GenerateGenericView overload that takes an extra empty string before the
		// placeholder.
		return ViewHelper.GenerateGenericView(ctx, parent, convertView,
				beer.getName(), beer.getBreweryName(), styleAbvTxt,
				beer.getImage(), "", beerBottlePlaceholder, transform);
	}
}
