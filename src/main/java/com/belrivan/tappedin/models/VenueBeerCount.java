/*
 * Holds a Venue together with a beer count and a flag for whether the venue has a current beer
 * menu. The @Parcel annotation lets Parceler move it through VenueBeerCount$$Parcelable, which
 * reaches these fields by name.
 */
package com.belrivan.tappedin.models;

import org.parceler.Parcel;

/**
 * VenueBeerCount encapsulates a venue and the number of beers on its menu.
 */

@Parcel
public class VenueBeerCount {

    private Venue venue;
    private Number beerCount;
    private boolean hasCurrentBeerMenu;

    public VenueBeerCount() {

    }

    public Number getBeerCount() {

        return beerCount;

    }

    public void setBeerCount(Number count) {

        beerCount = count;

    }

    public boolean getHasCurrentBeerMenu() {

        return hasCurrentBeerMenu;

    }

    public void setHasCurrentBeerMenu(boolean hasCurrentBeerMenu) {

        this.hasCurrentBeerMenu = hasCurrentBeerMenu;

    }

    public Venue getVenue() { return venue; }

    public void setVenue(Venue venue) { this.venue = venue; }
}
