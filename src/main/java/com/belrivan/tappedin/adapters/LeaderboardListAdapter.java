/*
 * Draws leaderboard rows with a username, an avatar thumbnail and a score, recycling rows through
 * a view holder kept in the view's tag. Avatars are loaded with Picasso and rounded by a shared
 * transformation. When the avatar string marks a default or missing picture, the local bottle
 * drawable is loaded instead of a URL. The ArrayAdapter owns the list of Leaderboard entries.
 */
package com.belrivan.tappedin.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.models.Leaderboard;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

public class LeaderboardListAdapter extends ArrayAdapter<Leaderboard> {

	Drawable beerBottlePlaceholder;
	Transformation transform;

	public LeaderboardListAdapter(Context context, int resource) {
		super(context, resource);
		
		beerBottlePlaceholder = ContextCompat.getDrawable(getContext(),
				R.drawable.beerbottle);
		
		// A 32dp corner radius, much larger than the 5dp the other adapters use, rounds the
		// avatars more strongly.
		transform = new RoundedTransformationBuilder().cornerRadiusDp(32).build();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Leaderboard l = getItem(position);
		LeaderboardViewHolder viewHolder;
		
		// A view is inflated and its three children are looked up only the first time; recycled
		// rows take their holder from the tag.
		if (convertView == null) {
			viewHolder = new LeaderboardViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.view_leaderboard_list_item, parent, false);
			viewHolder.name = (TextView)convertView.findViewById(R.id.name);
			viewHolder.thumbnail = (ImageView)convertView.findViewById(R.id.thumbnail);
			viewHolder.detail_count = (TextView)convertView.findViewById(R.id.detail_count);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (LeaderboardViewHolder) convertView.getTag();
		}
		
		viewHolder.name.setText(l.getUsername());
		// Bold is set on every bind, so recycled rows always show bold names.
		viewHolder.name.setTypeface(null, Typeface.BOLD);

		// "null64x64null" is what a "%s64x64%s" format gives when both prefix and suffix are null;
		// such values, and any containing "default", never reach the network. A null avatar throws
		// here.
		if (l.getAvatar().contains("default")
				|| l.getAvatar().equalsIgnoreCase("null64x64null")) {
			Picasso.with(getContext())
					.load(R.drawable.beerbottle)
			        .transform(transform)
					.fit()
					.into(viewHolder.thumbnail);
		} else {
			// The bottle image shows while the avatar loads and stays if the load fails.
			Picasso.with(getContext())
					.load(l.getAvatar())
					.placeholder(beerBottlePlaceholder)
					.error(beerBottlePlaceholder)
					.transform(transform)
					.fit()
					.into(viewHolder.thumbnail);
		}
		// The score is turned into a string so that setText does not treat the int as a resource
		// id.
		viewHolder.detail_count.setText(String.valueOf(l.getScore()));
		
		return convertView;
	}
	
	class LeaderboardViewHolder {
		TextView name;
		ImageView thumbnail;
		TextView detail_count;
	}
}
