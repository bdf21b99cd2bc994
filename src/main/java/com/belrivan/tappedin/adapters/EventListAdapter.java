/*
 * Binds a list of EventSort entries to a sticky-header list. Each row shows the event name, the
 * venue name, the readable start time and the event image, drawn through
 * ViewHelper.GenerateGenericView with a shared placeholder and a 5dp rounded transformation.
 * Header views and header ids come from each entry's section title and header id. The public
 * events list is held by reference, so changes to it need notifyDataSetChanged.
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
import com.belrivan.tappedin.models.Event;
import com.belrivan.tappedin.models.EventSort;
import com.squareup.picasso.Transformation;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class EventListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
	
	public List<EventSort> events;
	Context ctx;
	Drawable beerBottlePlaceholder;
	Transformation transform;
	
	public EventListAdapter(final Context context, final List<EventSort> e) {
		ctx = context;
		events = e;
		beerBottlePlaceholder = ContextCompat.getDrawable(
								ctx, R.drawable.beerbottle);
		
		transform = new RoundedTransformationBuilder().cornerRadiusDp(5).build();
	}

	@Override
	public int getCount() {
		return events.size();
	}

	@Override
	public Object getItem(final int position) {
		return events.get(position);
	}

	@Override
	public long getItemId(final int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, final View convertView, final ViewGroup parent) {
		
		EventSort eventSort = events.get(position);
		Event event = eventSort.getEvent();
		
		String venueName = event.getVenueName();
		// The creator name is added only when it differs from the venue name: venue "Hall" with
		// creator "Host" shows "Hall (Host)", while a creator named "Hall" shows just "Hall". A
		// null venue name throws here.
		if (!venueName.equals(event.getVenueCreatorName())) {
			venueName = String.format("%s (%s)", venueName, event.getVenueCreatorName());
		}
		
		return ViewHelper.GenerateGenericView(ctx, parent, convertView,
								event.getEventName(), venueName,
								event.getStartTimeReadable(), event.getImage(),
								beerBottlePlaceholder, transform);
	}

	@Override
	public View getHeaderView(final int position, final View convertView, final ViewGroup parent) {
		// The header text comes from the entry at this position, so every entry in a section
		// should carry the same title.
		String title = events.get(position).getSectionTitle();
		return ViewHelper.GenerateGenericSectionView(ctx, parent, convertView, title);
	}

	@Override
	public long getHeaderId(final int position) {
		// Neighbouring rows with the same header id share one sticky header.
		return events.get(position).getHeaderId();
	}
}
