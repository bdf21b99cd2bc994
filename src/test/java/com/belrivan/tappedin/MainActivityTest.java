/*
 * One Robolectric test builds MainActivity and checks that the application is a
 * TappedInApplication, that a support action bar is set, that the view pager has four pages, and
 * that the tab strip shows the titles Venues, Menus, Beers and Events in that order.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.astuetz.PagerSlidingTabStrip;
import com.belrivan.tappedin.utils.TappedInApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithToolbarAndFourTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(RuntimeEnvironment.getApplication() instanceof TappedInApplication);
        assertNotNull(activity.getSupportActionBar());
        assertEquals(4, ((ViewPager) activity.findViewById(R.id.viewpager)).getAdapter().getCount());
        // The tab strip's child 0 is a LinearLayout holding one TextView per page, so child i
        // gives the title of page i.
        LinearLayout strip = (LinearLayout) ((PagerSlidingTabStrip) activity.findViewById(R.id.tabs)).getChildAt(0);
        String[] titles = {"Venues", "Menus", "Beers", "Events"};
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], ((TextView) strip.getChildAt(i)).getText().toString());
        }
    }
}
