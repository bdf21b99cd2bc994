/*
 * Binds a list of BeerSort entries to a sticky-header list. Each row takes the entry's beer and
 * passes its name, brewery, a style and ABV line and an image to ViewHelper.GenerateGenericView,
 * while the header view and header id come from the same entry. The list is held by reference in
 * the public beers field, so code that changes it must call notifyDataSetChanged afterwards. The
 * placeholder and the 5dp rounded transformation are built once and shared by every row.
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
import com.belrivan.tappedin.models.BeerSort;
import com.squareup.picasso.Transformation;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class BeerListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	
	public List<BeerSort> beers;
	Context ctx;
	Drawable beerBottlePlaceholder;
	Transformation transform;
	
	public BeerListAdapter(final Context context, final List<BeerSort> b) {
		ctx = context;
		beers = b;
		beerBottlePlaceholder = ContextCompat.getDrawable(ctx, R.drawable.beerbottle);
														  
		transform = new RoundedTransformationBuilder().cornerRadiusDp(5).build();
	}

	@Override
	public int getCount() {
		return beers.size();
	}

	@Override
	public Object getItem(final int position) {
		return beers.get(position);
	}

	@Override
	public long getItemId(final int pos) {
		// The id is just the position, so it does not follow an entry when the list is reordered.
		return pos;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		
		BeerSort beerSort = beers.get(position);
		Beer beer = beerSort.getBeer();
		
		// With style "IPA" and ABV 6.5 this gives "IPA | 6.5%"; the doubled percent sign prints
		// one literal percent sign.
		String styleAbvTxt = String.format("%s | %.1f%%", beer.getStyle(), beer.getAbv());
		
		return ViewHelper.GenerateGenericView(ctx, parent, convertView,
								beer.getName(), beer.getBreweryName(),
								styleAbvTxt, beer.getImage(),
								beerBottlePlaceholder, transform);
	}

	@Override
	public View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
		String title = beers.get(position).getSectionTitle();
		return ViewHelper.GenerateGenericSectionView(ctx, parent, convertView, title);
	}

	@Override
	public long getHeaderId(final int position) {
		// The sticky list puts neighbouring rows with equal header ids under one header, so
		// entries of the same section have to sit next to each other in the list.
		return beers.get(position).getHeaderId();
	}
}
