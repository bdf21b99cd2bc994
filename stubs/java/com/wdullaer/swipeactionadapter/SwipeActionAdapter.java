// Stand-in for wdullaer's SwipeActionAdapter: the app only declares fields of this type.
package com.wdullaer.swipeactionadapter;

import android.widget.BaseAdapter;

public class SwipeActionAdapter extends DecoratorAdapter {
    public SwipeActionAdapter(BaseAdapter baseAdapter) {
        super(baseAdapter);
    }
}
