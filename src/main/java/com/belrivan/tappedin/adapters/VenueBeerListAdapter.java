/*
 * Binds a list of VenueBeerDTOSort items to a sticky-header ListView, with one row per beer seen
 * at a venue. The owner must assign venueBeerDTOs before the list asks for a count, because every
 * method reads that list directly. getView inflates or reuses a row and caches its child views in
 * a VenueBeerViewHolder tag. It then fills in the name, brewery, style and ABV, last-seen time and
 * a rounded Picasso thumbnail, striking through and recoloring the text when the beer is blown.
 * getHeaderId and getHeaderView let the list group rows by each item's header id and title.
 */
package com.belrivan.tappedin.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedTransformationBuilder;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.ViewHelper;
import com.belrivan.tappedin.models.Beer;
import com.belrivan.tappedin.models.VenueBeerDTOSort;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class VenueBeerListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    /**
     * Public so the owner can set or replace it and VenueBeerListStickyAdapter can read headers
     * from it; it stays null until assigned.
     */
    public List<VenueBeerDTOSort> venueBeerDTOs;
    Context ctx;
    /**
     * Built once and shared by every thumbnail load; it rounds corners by 5 dp.
     */
    Transformation transform;
    Drawable beerBottlePlaceholder;

    /**
     * Stored as the row view's tag, so recycled rows skip the findViewById lookups.
     */
    private class VenueBeerViewHolder {
        TextView beer_name;
        TextView brewery_name;
        TextView style_abv;
        TextView last_seen;
        ImageView thumbnail;
    }

    public VenueBeerListAdapter(Context context) {
        ctx = context;
        transform = new RoundedTransformationBuilder()
                .cornerRadiusDp(5)
                .build();
        beerBottlePlaceholder = ContextCompat.getDrawable(context, R.drawable.beerbottle);
    }

    @Override
    public int getCount() {
        return venueBeerDTOs.size();
    }

    @Override
    public Object getItem(int position) {
        return venueBeerDTOs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay tied to a beer when the list is reordered or
        // replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VenueBeerDTOSort vbDTO = venueBeerDTOs.get(position);

        Beer beer = vbDTO.getVenueBeerDTO().getBeer();
        // Unboxed by the if checks below; a null here throws NullPointerException.
        Boolean isBlown = vbDTO.getVenueBeerDTO().getVenueBeer().getBlown();

        VenueBeerViewHolder viewHolder;

        // A null convertView means there is no row to recycle, so a new one is inflated with
        // attachToRoot false, its children are looked up once, and they are kept in the tag.
        if (convertView == null) {
            viewHolder = new VenueBeerViewHolder();
            convertView = LayoutInflater.from(ctx)
                    .inflate(R.layout.view_venue_beer_list_item, parent, false);

            viewHolder.beer_name = (TextView) convertView
                    .findViewById(R.id.beer_name);
            viewHolder.brewery_name = (TextView) convertView
                    .findViewById(R.id.brewery_name);
            viewHolder.style_abv = (TextView) convertView
                    .findViewById(R.id.style_abv);
            viewHolder.last_seen = (TextView) convertView
                    .findViewById(R.id.last_seen);
            viewHolder.thumbnail = (ImageView) convertView
                    .findViewById(R.id.thumbnail);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (VenueBeerViewHolder) convertView.getTag();
        }

        // Beer Name
        viewHolder.beer_name.setText(beer.getName());
        viewHolder.beer_name.setTypeface(null, Typeface.BOLD);
        // Both branches set the flag and color because a recycled row keeps whatever styling the
        // previous beer left on it.
        if(isBlown) {
            viewHolder.beer_name.setPaintFlags(viewHolder.beer_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.beer_name.setTextColor(Color.parseColor("#ffcc0000"));
        } else {
            viewHolder.beer_name.setPaintFlags(viewHolder.beer_name.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.beer_name.setTextColor(Color.parseColor("#333333"));
        }

        // Brewery Name
        viewHolder.brewery_name.setText(beer.getBreweryName());
        if(isBlown) {
            // The flags start from beer_name's, which were set just above, so this line and the
            // two below copy the name line's strike-through state.
            viewHolder.brewery_name.setPaintFlags(viewHolder.beer_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.brewery_name.setTextColor(Color.parseColor("#ffcc0000"));
        } else {
            viewHolder.brewery_name.setPaintFlags(viewHolder.beer_name.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.brewery_name.setTextColor(Color.parseColor("#333333"));
        }

        // Style
        String styleAbvTxt = String.format("%s | %.1f%%", beer.getStyle(), beer.getAbv());
        // Style, then ABV to one decimal, then a literal percent; for example style "Stout" with
        // ABV 6.0 gives "Stout | 6.0%".
        viewHolder.style_abv.setText(styleAbvTxt);
        if(isBlown) {
            viewHolder.style_abv.setPaintFlags(viewHolder.beer_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.style_abv.setTextColor(Color.parseColor("#ffcc0000"));
        } else {
            viewHolder.style_abv.setPaintFlags(viewHolder.beer_name.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.style_abv.setTextColor(Color.parseColor("#999999"));
        }

        // Last Seen
        String lastSeen = vbDTO.getVenueBeerDTO().getTimeStamp() + " " + vbDTO.getVenueBeerDTO().getTimezone();
        // Raw timestamp and timezone joined by one space, with no reformatting here.
        viewHolder.last_seen.setText(lastSeen);
        if(isBlown) {
            viewHolder.last_seen.setPaintFlags(viewHolder.beer_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.last_seen.setTextColor(Color.parseColor("#ffcc0000"));
        } else {
            viewHolder.last_seen.setPaintFlags(viewHolder.beer_name.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
            viewHolder.last_seen.setTextColor(Color.parseColor("#999999"));
        }

        // Image
        if(beer.getImage().contains("default")) {
            // default image case - fit
            Picasso.with(ctx)
                    .load(R.drawable.beerbottle)
                    .placeholder(beerBottlePlaceholder)
                    .error(beerBottlePlaceholder)
                    .fit()
                    .transform(transform)
                    .into(viewHolder.thumbnail);
        } else {
            // normal case - load the beer's own image
            Picasso.with(ctx)
                    .load(beer.getImage())
                    .placeholder(beerBottlePlaceholder)
                    .error(beerBottlePlaceholder)
                    .transform(transform)
                    .into(viewHolder.thumbnail);
        }

        // Picasso loads asynchronously, showing the bottle drawable while loading and on error. An
        // image value containing "default" loads the bundled drawable with fit() to the
        // thumbnail's measured size; any other value is loaded as a URI without fit.
        return convertView;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Title and id come from the same item, so items that share an id should share a title;
        // ViewHelper builds or reuses the section view.
        String title = venueBeerDTOs.get(position).getSectionTitle();
        return ViewHelper.GenerateGenericSectionView(ctx, parent, convertView, title);
    }

    @Override
    public long getHeaderId(int position) {
        // The list shows one header over each run of consecutive items with the same id, so items
        // must already be ordered by section.
        return venueBeerDTOs.get(position).getHeaderId();
    }
}
