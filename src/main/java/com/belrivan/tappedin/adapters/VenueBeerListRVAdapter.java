/*
 * Binds the same VenueBeerDTOSort list to a RecyclerView of card rows with sticky section headers.
 * onCreateViewHolder inflates a card and caches its children in VenueBeerItemViewHolder.
 * onBindViewHolder fills the card with blown-aware styling, loads the thumbnail through Picasso
 * with neither rounding nor fit, and sets a tap handler that opens an action dialog. Header ids
 * and titles come from each item, and header views are created and bound through
 * VenueBeerHeaderViewHolder. The constructor keeps the caller's list reference, so later edits to
 * that list reach this adapter.
 */
package com.belrivan.tappedin.adapters;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.models.Beer;
import com.belrivan.tappedin.models.VenueBeerDTOSort;
import com.squareup.picasso.Picasso;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

import java.util.List;

public class VenueBeerListRVAdapter extends RecyclerView.Adapter<VenueBeerListRVAdapter.VenueBeerItemViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    Context ctx;
    List<VenueBeerDTOSort> vbDTOs;
    Drawable beerBottlePlaceholder;

    public VenueBeerListRVAdapter(List<VenueBeerDTOSort> vbDTOs, Context ctx) {
        this.ctx = ctx;
        this.vbDTOs = vbDTOs;
        // Loaded once and reused as the placeholder and error image for every thumbnail.
        beerBottlePlaceholder = ContextCompat.getDrawable(this.ctx, R.drawable.beerbottle);
    }

    public static class VenueBeerItemViewHolder extends RecyclerView.ViewHolder {
        CardView cv;
        TextView beer_name;
        TextView brewery_name;
        TextView style_abv;
        TextView last_seen;
        ImageView thumbnail;
        public LinearLayout swipeableContent;

        /**
         * Every child is looked up once when the holder is created, so binding only sets content.
         */
        VenueBeerItemViewHolder(View itemView) {
            super(itemView);
            cv = (CardView)itemView.findViewById(R.id.cv);
            beer_name = (TextView) itemView.findViewById(R.id.beer_name);
            brewery_name = (TextView) itemView.findViewById(R.id.brewery_name);
            style_abv = (TextView) itemView.findViewById(R.id.style_abv);
            last_seen = (TextView) itemView.findViewById(R.id.last_seen);
            thumbnail = (ImageView) itemView.findViewById(R.id.thumbnail);
        }
    }

    @Override
    public VenueBeerItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches item views itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.view_venue_beer_list_item_cv, parent, false);
        return new VenueBeerItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VenueBeerItemViewHolder holder,final int position) {

        // Each bind sets a new listener, replacing the one left on a recycled card; the listener
        // captures the position passed to this bind.
        holder.cv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog shows these four fixed labels under a title taken from
                // getBreweryBeerName().
                String[] items = {"Seen", "Blown", "View on Untappd", "Subscribe"};
                String breweryBeerName = vbDTOs.get(position).getVenueBeerDTO().getBeer().getBreweryBeerName();

                AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
                builder.setTitle(breweryBeerName).setItems(items, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int item) {
                        // Every choice, whatever its index, calls notifyDataSetChanged, which
                        // rebinds all rows from vbDTOs.
                        notifyDataSetChanged();
                    }
                });
                builder.show();
            }
        });

        VenueBeerDTOSort vbDTO = vbDTOs.get(position);

        Beer beer = vbDTO.getVenueBeerDTO().getBeer();
        // Unboxed by the checks below; a null blown value throws NullPointerException.
        Boolean isBlown = vbDTO.getVenueBeerDTO().getVenueBeer().getBlown();

        // Beer Name
        holder.beer_name.setText(beer.getName());
        holder.beer_name.setTypeface(null, Typeface.BOLD);
        // Flags and colors are set in both branches because a recycled holder keeps the last
        // beer's styling.
        if(isBlown) {
            holder.beer_name.setPaintFlags(holder.beer_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.beer_name.setTextColor(Color.parseColor("#ffcc0000"));
        } else {
            holder.beer_name.setPaintFlags(holder.beer_name.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.beer_name.setTextColor(Color.parseColor("#333333"));
        }

        // Brewery Name
        holder.brewery_name.setText(beer.getBreweryName());
        if(isBlown) {
            // Starts from beer_name's flags, set just above, so each secondary line copies the
            // name line's strike-through.
            holder.brewery_name.setPaintFlags(holder.beer_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.brewery_name.setTextColor(Color.parseColor("#ffcc0000"));
        } else {
            holder.brewery_name.setPaintFlags(holder.beer_name.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.brewery_name.setTextColor(Color.parseColor("#333333"));
        }

        // Style
        String styleAbvTxt = String.format("%s | %.1f%%", beer.getStyle(), beer.getAbv());
        // For example, style "Porter" with ABV 5.0 shows "Porter | 5.0%".
        holder.style_abv.setText(styleAbvTxt);
        if(isBlown) {
            holder.style_abv.setPaintFlags(holder.beer_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.style_abv.setTextColor(Color.parseColor("#ffcc0000"));
        } else {
            holder.style_abv.setPaintFlags(holder.beer_name.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.style_abv.setTextColor(Color.parseColor("#999999"));
        }

        // Last Seen
        String lastSeen = vbDTO.getVenueBeerDTO().getTimeStamp() + " " + vbDTO.getVenueBeerDTO().getTimezone();
        // Timestamp and timezone joined by a single space.
        holder.last_seen.setText(lastSeen);
        if(isBlown) {
            holder.last_seen.setPaintFlags(holder.beer_name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            holder.last_seen.setTextColor(Color.parseColor("#ffcc0000"));
        } else {
            holder.last_seen.setPaintFlags(holder.beer_name.getPaintFlags() &  ~Paint.STRIKE_THRU_TEXT_FLAG);
            holder.last_seen.setTextColor(Color.parseColor("#999999"));
        }

        // Image
        Picasso.with(ctx)
                .load(beer.getImage())
                .placeholder(beerBottlePlaceholder)
                .error(beerBottlePlaceholder)
                .into(holder.thumbnail);
    }

    @Override
    public long getHeaderId(int i) {
        // Consecutive items with the same id share one sticky header, so vbDTOs should be ordered
        // by section.
        return vbDTOs.get(i).getHeaderId();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup viewGroup) {
        // The header layout must contain a section_title view for the holder's lookup.
        View v = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.view_generic_section, viewGroup, false);
        return new VenueBeerHeaderViewHolder(v);
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        VenueBeerDTOSort vbDTO = vbDTOs.get(i);

        // The cast holds because onCreateHeaderViewHolder only creates VenueBeerHeaderViewHolder.
        VenueBeerHeaderViewHolder vh = (VenueBeerHeaderViewHolder) viewHolder;
        vh.section_title.setText(vbDTO.getSectionTitle());
    }

    public static class VenueBeerHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView section_title;

        VenueBeerHeaderViewHolder(View itemView) {
            super(itemView);
            section_title = (TextView) itemView.findViewById(R.id.section_title);
        }
    }

    @Override
    public int getItemCount() {
        // Reads the live list, so after the owner changes vbDTOs the adapter must be notified.
        return vbDTOs.size();
    }
}
