/*
 * A ListView that refuses to hide itself while it has no items, so it stays visible when empty.
 */
package com.belrivan.tappedin.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class SwipeRefreshListView extends ListView {

    public SwipeRefreshListView(Context context) {
        super(context);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SwipeRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        // Only the GONE request on an empty list is dropped; VISIBLE and INVISIBLE always pass
        // through, as does GONE once getCount() is above zero.
        if(visibility == GONE && (this.getCount() == 0)){
            // an empty list is never hidden
        }else{
            super.setVisibility(visibility);
        }
    }
}
