/*
 * Wraps a VenueBeerListAdapter in the swipe library's DecoratorAdapter and adds the sticky-header
 * methods, reading titles, ids and the context straight from the wrapped adapter.
 */
package com.belrivan.tappedin.adapters;

import android.view.View;
import android.view.ViewGroup;

import com.belrivan.tappedin.helpers.ViewHelper;
import com.wdullaer.swipeactionadapter.DecoratorAdapter;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class VenueBeerListStickyAdapter extends DecoratorAdapter implements StickyListHeadersAdapter {

    VenueBeerListAdapter vba;

    public VenueBeerListStickyAdapter(VenueBeerListAdapter baseAdapter) {
        super(baseAdapter);
        // The field gives access to the DTO list and the context.
        this.vba = baseAdapter;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Positions pass straight through to the wrapped adapter's list, with no translation.
        String title = vba.venueBeerDTOs.get(position).getSectionTitle();
        return ViewHelper.GenerateGenericSectionView(vba.ctx, parent, convertView, title);
    }

    @Override
    public long getHeaderId(int position) {
        return vba.venueBeerDTOs.get(position).getHeaderId();
    }
}
