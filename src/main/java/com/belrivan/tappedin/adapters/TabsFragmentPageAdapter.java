/*
 * Feeds the main four-tab pager with venue, menu, beer and event list fragments, all taken once
 * from their getInstance calls in the constructor. The pager calls getCount, then getItem and
 * getPageTitle by position, so the order of the if-chain has to match the order of tabTitles. The
 * fragment fields are public so other code can reach a tab's fragment directly.
 */
package com.belrivan.tappedin.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;

import com.belrivan.tappedin.fragments.BeerListFragment;
import com.belrivan.tappedin.fragments.EventListFragment;
import com.belrivan.tappedin.fragments.VenueListFragment;
import com.belrivan.tappedin.fragments.VenueMenuListFragment;

import java.util.ArrayList;
import java.util.List;

public class TabsFragmentPageAdapter extends FragmentPagerAdapter {

    final int PAGE_COUNT = 4;  
    private String tabTitles[] = new String[] { "Venues", "Menus", "Beers", "Events" };
    
    public VenueListFragment vlf;
    public VenueMenuListFragment mlf;
    public BeerListFragment blf;
    public EventListFragment elf;
    
    List<ListFragment> tabFragments = new ArrayList<ListFragment>();
    
    public TabsFragmentPageAdapter(final FragmentManager fm) {
    	super(fm);
    	
    	vlf = VenueListFragment.getInstance();
        mlf = VenueMenuListFragment.getInstance();
        blf = BeerListFragment.getInstance();
        elf = EventListFragment.getInstance();
    }
    
    /**
     * The count is fixed at four and must match the length of tabTitles and the cases in getItem.
     */
    @Override  
    public int getCount() { 
        return PAGE_COUNT;  
    }

	@Override
	public Fragment getItem(final int position) {
		if (position == 0) {
			 return vlf;
		} else if (position == 1) {
			 return mlf;
		} else if (position == 2) {
			 return blf;
		} else if (position == 3) {
			 return elf;
		}
		
		// Any position outside 0 to 3 yields null.
		return null;
    }
	
    @Override  
    public CharSequence getPageTitle(final int position) {  
       // A position outside 0 to 3 throws ArrayIndexOutOfBoundsException.
       return tabTitles[position];  
    } 
}
