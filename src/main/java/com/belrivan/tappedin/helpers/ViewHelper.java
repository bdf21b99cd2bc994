/*
 * Static UI helpers with no shared state: each method works only on the activity, context and
 * views passed in. There are dialog builders for an authentication prompt, a success message and
 * an error message. Row builders inflate list items once and then reuse recycled rows through a
 * holder object kept in the view's tag. Empty-state text views are attached to the parent of a
 * list, sticky-header list or grid. Fade-animated toggles switch between progress and list
 * containers.
 */
package com.belrivan.tappedin.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrivan.tappedin.R;
import com.belrivan.tappedin.activities.UntappdAuthActivity;
import com.belrivan.tappedin.utils.Command;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ViewHelper {

    /**
     * Shows a two-button dialog. Authenticate starts UntappdAuthActivity from the given activity.
     * Cancel has an empty handler, so it only closes the dialog through the default dismiss on
     * button click.
     */
    public static void GenerateNotAuthAlert(final Activity activity) {
        AlertDialog alert = new AlertDialog.Builder(activity)
                .setTitle("Not Authenticated")
                .setMessage("You must be authenticated with Untappd before performing operation.")
                .setPositiveButton("Authenticate", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(activity, UntappdAuthActivity.class));
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .create();

        alert.show();
    }

    /**
     * Success dialog whose OK button only closes it, because this form passes a null command to
     * the three-argument form.
     */
    public static void GenerateSuccessAlert(final Activity activity, final String msg) {
        GenerateSuccessAlert(activity, msg, null);
    }

    public static void GenerateSuccessAlert(final Activity activity, final String msg, final Command cmd) {
        new AlertDialog.Builder(activity)
                .setTitle("Success")
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The command is optional. When it is null, OK only dismisses the dialog;
                        // otherwise the command runs when OK is clicked.
                        if(cmd != null)
                            cmd.execute();
                    }
                })
                .setIcon(R.drawable.ic_check_white_36dp)
                .show();
    }

    /**
     * Error dialog with a single OK button whose handler does nothing beyond the default dismiss.
     */
    public static void GenerateErrorAlert(final Activity activity, final String msg) {
        new AlertDialog.Builder(activity)
                .setTitle("Error")
                .setMessage(msg)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Returns a section header row. A null convertView inflates view_generic_section and caches
     * its title TextView in a GenericSection tag. A non-null convertView must already carry that
     * tag, or the cast fails; only its text is replaced.
     */
    public static View GenerateGenericSectionView(Context ctx, ViewGroup parent, View convertView, String sectionTitle) {
        GenericSection viewHolder;

        if (convertView == null) {
            viewHolder = new GenericSection();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_generic_section, parent, false);
            viewHolder.sectionTitle = (TextView) convertView.findViewById(R.id.section_title);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GenericSection) convertView.getTag();
        }

        viewHolder.sectionTitle.setText(sectionTitle);

        return convertView;
    }

    /**
     * Calls the full overload with detailCount set to an empty string, so a reused row's count is
     * cleared instead of keeping the previous item's value.
     */
    public static View GenerateGenericView(Context ctx, ViewGroup parent, View convertView, String name, String header, String subheader, String thumbnailUrl, Drawable placeHolder, Transformation transform) {
        return GenerateGenericView(ctx, parent, convertView, name, header, subheader, thumbnailUrl, "", placeHolder, transform);
    }

    /**
     * Binds one list row. The five child views are looked up only when a new row is inflated, then
     * stored in the tag and pulled back on reuse. All five are rewritten on every call so a
     * recycled row shows no stale data, and name is always made bold.
     */
    public static View GenerateGenericView(Context ctx, ViewGroup parent, View convertView, String name, String header, String subheader, String thumbnailUrl, String detailCount, Drawable placeHolder, Transformation transform) {
        GenericViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new GenericViewHolder();
            convertView = LayoutInflater.from(ctx).inflate(R.layout.view_generic_list_item, parent, false);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.header = (TextView) convertView.findViewById(R.id.header);
            viewHolder.subheader = (TextView) convertView.findViewById(R.id.subheader);
            viewHolder.thumbnail = (ImageView) convertView.findViewById(R.id.thumbnail);
            viewHolder.detail_count = (TextView) convertView.findViewById(R.id.detail_count);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GenericViewHolder) convertView.getTag();
        }

        viewHolder.name.setText(name);
        viewHolder.name.setTypeface(null, Typeface.BOLD);
        viewHolder.header.setText(header);
        viewHolder.subheader.setText(subheader);

        //Default or missing thumbnails fall back to the bundled beer bottle image.
        if (thumbnailUrl != null && (thumbnailUrl.contains("default") || thumbnailUrl.equalsIgnoreCase("null64x64null"))) {
            // Only this bundled-image path applies fit() to size the image to the ImageView. For
            // example, a URL containing "default" anywhere, or equal to "null64x64null" in any
            // letter case, lands here.
            Picasso.with(ctx).load(R.drawable.beerbottle).placeholder(placeHolder).error(placeHolder).transform(transform).fit().into(viewHolder.thumbnail);
        } else {
            // A null thumbnailUrl also reaches this branch, because the null test only guards the
            // fallback check. placeHolder is used both while loading and on error.
            Picasso.with(ctx).load(thumbnailUrl).placeholder(placeHolder).error(placeHolder).transform(transform).into(viewHolder.thumbnail);
        }

        viewHolder.detail_count.setText(detailCount);

        return convertView;
    }

    /**
     * Creates a hidden text view, appends it to the list's parent and registers it as the list's
     * empty view. The parent must be a ViewGroup, and each call adds another text view to it.
     */
    public static void setListViewNoResults(String text, Activity activity, ListView listView) {
        TextView tv = generateEmptyText(activity, text);
        ViewGroup vg = (ViewGroup) listView.getParent();
        vg.addView(tv);

        listView.setEmptyView(tv);
    }

    /**
     * Same steps as setListViewNoResults, for a StickyListHeadersListView.
     */
    public static void setListViewNoResultsHeaderListView(String text, Activity activity, StickyListHeadersListView listView) {
        TextView tv = generateEmptyText(activity, text);
        ViewGroup vg = (ViewGroup) listView.getParent();
        vg.addView(tv);

        listView.setEmptyView(tv);
    }

    /**
     * Same steps as setListViewNoResults, for a GridView.
     */
    public static void setListViewNoResultsGrid(String text, Activity activity, GridView gridView) {
        TextView tv = generateEmptyText(activity, text);
        ViewGroup vg = (ViewGroup) gridView.getParent();
        vg.addView(tv);

        gridView.setEmptyView(tv);
    }

    /**
     * Starts as GONE so it stays hidden until the owning list shows it as its empty view.
     * Match-parent size and center gravity place the 14sp dark grey text in the middle of the
     * parent.
     */
    private static TextView generateEmptyText(Activity activity, String text) {
        TextView tv = new TextView(activity);
        tv.setLayoutParams(new LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, LinearLayoutCompat.LayoutParams.MATCH_PARENT));
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setText(text);
        tv.setTextSize(14);
        tv.setVisibility(View.GONE);
        tv.setGravity(Gravity.CENTER);

        return tv;
    }

    /**
     * Cross-fades between the progress and list containers. Showing the list acts only while the
     * progress container is VISIBLE, so repeated calls do not replay the fade; hiding the list
     * always animates. The list becomes INVISIBLE rather than GONE, which keeps its layout space
     * during loading.
     */
    public static void setListShown(boolean shown, View mProgressContainer, View mListContainer, Activity activity) {
        if (shown) {
            if(mProgressContainer.getVisibility() == View.VISIBLE) {
                mProgressContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
                mListContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
                mProgressContainer.setVisibility(View.GONE);
                mListContainer.setVisibility(View.VISIBLE);
            }
        } else {
            mProgressContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            mListContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
            mProgressContainer.setVisibility(View.VISIBLE);
            mListContainer.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fades the progress container in or out on every call, with no visibility check. Hiding uses
     * GONE, so the container also gives up its layout space.
     */
    public static void setProgressShown(boolean shown, View mProgressContainer, Activity activity) {
        if (shown) {
            mProgressContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_in));
            mProgressContainer.setVisibility(View.VISIBLE);
        } else {
            mProgressContainer.startAnimation(AnimationUtils.loadAnimation(activity, android.R.anim.fade_out));
            mProgressContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Tag holder for section rows, created and read in GenerateGenericSectionView.
     */
    static class GenericSection {
        TextView sectionTitle;
    }

    /**
     * Tag holder that caches a generic row's child views so that reuse skips findViewById.
     */
    static class GenericViewHolder {
        TextView name;
        TextView header;
        TextView subheader;
        ImageView thumbnail;
        TextView detail_count;
    }
}
