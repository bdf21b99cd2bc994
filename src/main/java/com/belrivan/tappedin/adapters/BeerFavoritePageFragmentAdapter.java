/*
 * Supplies a two-page pager with a beer subscription list and a city subscription list; both
 * fragments come from their getInstance calls once, when the adapter is built. The pager calls
 * getCount for the page total, then getItem and getPageTitle by position, so page 0 must stay
 * "Beers" and page 1 "Cities" in both.
 */
package com.belrivan.tappedin.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;

import com.belrivan.tappedin.fragments.BeerSubscriptionListFragment;
import com.belrivan.tappedin.fragments.BeerSubscriptionLocationListFragment;

import java.util.ArrayList;
import java.util.List;

public class BeerFavoritePageFragmentAdapter extends FragmentPagerAdapter {
	final int PAGE_COUNT = 2;  
    private String tabTitles[] = new String[] { "Beers", "Cities" };
    
    List<ListFragment> tabFragments = new ArrayList<ListFragment>();
    
    BeerSubscriptionListFragment bslf;
    BeerSubscriptionLocationListFragment bsllf;
    
    public BeerFavoritePageFragmentAdapter(final FragmentManager fm) {
    	super(fm);
    	
    	// Every call to getItem hands back these same two instances rather than creating new ones.
    	bslf = BeerSubscriptionListFragment.getInstance();
        bsllf = BeerSubscriptionLocationListFragment.getInstance();
    }
    
    
    @Override  
    public int getCount() {  
        return PAGE_COUNT;  
    }

	@Override
	public Fragment getItem(final int position) {
		if (position == 0) {
			 return bslf;
		} else if (position == 1) {
			 return bsllf;
		}
		
		// Any position other than 0 or 1 gets null.
		return null;
    }
	
    @Override  
    public CharSequence getPageTitle(final int position) {  
       return tabTitles[position];  
    } 
}
