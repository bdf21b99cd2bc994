/*
 * Shows favourite beers as a tabbed pager whose pages change only when a tab is tapped, never by
 * swiping. The selected tab's text is highlighted and the others are grey, using the same colour
 * scheme as the main screen. Because page 0 is visible when the screen opens, the first tab is
 * coloured by hand at startup.
 */
package com.belrivan.tappedin.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.adapters.BeerFavoritePageFragmentAdapter;
import com.belrivan.tappedin.utils.SwipeViewPager;

public class BeerFavoriteActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_beer_favorites);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final SwipeViewPager viewPager = (SwipeViewPager) findViewById(R.id.viewpager_favorite_beers);
        // Turns off swipe paging on this SwipeViewPager, so the tab strip is the only way to
        // change pages.
        viewPager.setPagingEnabled(false);
        viewPager.setAdapter(
                new BeerFavoritePageFragmentAdapter(
                        getSupportFragmentManager()));
        final PagerSlidingTabStrip tabsStrip = (PagerSlidingTabStrip) findViewById(R.id.tabs_favorite_beers);
        tabsStrip.setViewPager(viewPager);
        // The strip's first child is the LinearLayout of tab TextViews; the casts here and in
        // onPageSelected depend on that layout.
        final LinearLayout tabViewStrip = (LinearLayout) tabsStrip.getChildAt(0);
        // Primary color
        TextView firstTab = (TextView) tabViewStrip.getChildAt(0);
        //The color responsible for custom selected tab
        firstTab.setTextColor(Color.parseColor("#5757D4"));

        final ViewPager.OnPageChangeListener pager = new ViewPager.OnPageChangeListener() {

            public void onPageScrolled(int i, float v, int i1) {
            }

            // Highlights the tab at the selected index and greys every other tab. For example,
            // selecting index 1 greys tab 0 and colours tab 1 "#5757D4".
            public void onPageSelected(int i) {
                for (int j = 0; j < tabViewStrip.getChildCount(); j++) {

                    TextView tab = (TextView) tabViewStrip.getChildAt(j);
                    if (i == j) {
                        tab.setTextColor(Color.parseColor("#5757D4"));
                    } else {
                        tab.setTextColor(Color.parseColor("#666666"));
                    }
                }
            }

            public void onPageScrollStateChanged(int i) {
            }
        };

        tabsStrip.setOnPageChangeListener(pager);
    }
}
