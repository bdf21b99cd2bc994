/*
 * Lists subscribed cities, each with a toggle that turns notifications on or off through the
 * server. Rows read three keys from each JSON object: "Location" for the label, "Enabled" for the
 * toggle and "Id", which is stored on the toggle as its tag. Flipping a toggle sends an update
 * request; on success the JSON object itself is changed, so later redraws keep the new state, and
 * on failure the rows are redrawn from the unchanged data. refresh swaps in a new array and
 * redraws.
 */
package com.belrivan.tappedin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.utils.AppSettings;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class BeerSubscriptionLocationListAdapter extends BaseAdapter {
	
	/**
	 * A JSON array of objects that each carry the keys Location, Enabled and Id; getCount and
	 * getView read it directly.
	 */
	private JsonArray locations;
	private LayoutInflater inflater;
	Context ctx;
	
	public BeerSubscriptionLocationListAdapter(final Context context, final JsonArray locations) {
		ctx = context;
		this.locations = locations;
		inflater = LayoutInflater.from(context);
	}
	
	/**
	 * The array is replaced and not merged, and notifyDataSetChanged makes the list call getView
	 * again for every visible row.
	 */
	public void refresh(final JsonArray locations) {
	    this.locations = locations;
	    
	    this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return locations.size();
	}

	@Override
	public Object getItem(final int position) {
		// Rows are read straight from the array in getView, so no item is exposed here.
		return null;
	}

	@Override
	public long getItemId(final int pos) {
		return pos;
	}

	@Override
	public View getView(final int position, View convertView, final ViewGroup parent) {
		JsonElement location = locations.get(position);
		ViewHolder holder;
		
		// A new row is inflated only when nothing can be recycled; the holder is saved as the
		// view's tag so later binds skip the findViewById lookups.
		if (convertView == null) {
			holder = new ViewHolder();
			final View view = inflater.inflate(R.layout.view_beer_subscription_location_item,
												parent, false);
			
			holder.location = (TextView)view.findViewById(R.id.textView1);
			holder.notificationEnabled = (ToggleButton)view.findViewById(R.id.toggleButton1);
			view.setTag(holder);
			
			convertView = view;
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		JsonObject locationObj = location.getAsJsonObject();
		final String locationText = locationObj.get("Location").getAsString();
		holder.location.setText(locationText);
		
		final Boolean isEnabled = locationObj.get("Enabled").getAsBoolean();
		
		// A recycled row still carries the previous row's listener; drop it before updating the state
		holder.notificationEnabled.setOnCheckedChangeListener(null);
		holder.notificationEnabled.setChecked(isEnabled);
		// The listener reads the location id back from this tag, which is why it is set before the
		// listener is attached.
		holder.notificationEnabled.setTag(locationObj.get("Id").getAsInt());
		// Enabled rows get dark text and disabled rows get light grey text.
		holder.notificationEnabled.setTextColor(isEnabled?Color.parseColor("#26265e"):Color.parseColor("#cccccc"));
		
		// The anonymous callback needs a final reference, and holder is assigned on two paths, so
		// it is copied here.
		final ViewHolder holder1 = holder;
		
		holder.notificationEnabled.setOnCheckedChangeListener(
		new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton toggleButton, final boolean isChecked) {
            	// Only the access token and the id from the toggle's tag go to the server; the
            	// checked state is applied to the local data only in the success callback.
            	APIHelper.getService().updateVenueBeerSubscribeLocation(
            	AppSettings.AccessToken(ctx), (Integer)toggleButton.getTag(), new Callback<JsonElement>() {
    
					@Override
					public void success(final JsonElement jsonElement, final Response response) {
						// The text color and the row's data change only after the server confirms; on
						// failure the rows are redrawn from the data, which puts the toggle back.
						locationObj.addProperty("Enabled", isChecked);
						holder1.notificationEnabled.setTextColor(isChecked?Color.parseColor("#26265e"):Color.parseColor("#cccccc"));
						
						final Toast toast = Toast.makeText(ctx, locationText + 
								"\nNotifications " + (isChecked?"Enabled":"Disabled"), Toast.LENGTH_SHORT);
						
						// Notify users that notifications are now
						// Enabled/Disabled for the location
						// Text toasts have no view from target SDK 30 on.
						TextView v = toast.getView() == null ? null : (TextView) toast.getView().findViewById(android.R.id.message);
						if (v != null) v.setGravity(Gravity.CENTER);
						toast.show();
					}

					@Override
					public void failure(final RetrofitError error) {
						notifyDataSetChanged();
						Toast.makeText(ctx, "Error updating notifications. Please try again.", Toast.LENGTH_LONG).show();
					}
            	});
            }
		});
		
		return convertView;
	}
	
	/**
	 * Keeps the label and toggle of an inflated row so a recycled row can be rebound without
	 * looking its views up again.
	 */
	private class ViewHolder {
		TextView location;
		ToggleButton notificationEnabled;
	}
}
