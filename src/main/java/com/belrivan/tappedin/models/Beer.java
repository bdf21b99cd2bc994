package com.belrivan.tappedin.models;

import org.parceler.Parcel;

/**
 * Parceler model; Beer$$Parcelable and the wrappers that inline it read and write these fields
 * by name.
 */
@Parcel
public class Beer {
    /**
     * id, breweryCountry and breweryState have no setters here; they are filled by reflection from
     * JSON or a parcel.
     */
    private int id;
    private long untappdBeerId;
    private String name;
    private String breweryName;
    private String breweryCountry;
    private String breweryState;
    private String style;
    /**
     * A primitive float, so it reads 0.0 when never set.
     */
    private float abv;
    private String image;

    public int getId() {
        return id;
    }

    public long getUntappdBeerId() {
        return untappdBeerId;
    }
    public void setUntappdBeerId(long untappdBeerId) {
        this.untappdBeerId = untappdBeerId;
    }

    public String getName() {
        return name;
    }
    public void setName(String name) {
        this.name = name;
    }

    public String getBreweryName() {
        return breweryName;
    }
    public void setBreweryName(String breweryName) {
        this.breweryName = breweryName;
    }

    public String getStyle() {
        return style;
    }
    public void setStyle(String style) {
        this.style = style;
    }

    public float getAbv() {
        return abv;
    }
    public void setAbv(float abv) {
        this.abv = abv;
    }

    public String getImage() {
        return image;
    }
    public void setImage(String image) {
        this.image = image;
    }

    /**
     * Sort and filter key, e.g. "Anchor Brewing Liberty Ale".
     */
    public String getBreweryBeerName() {
        // A null part prints as "null", e.g. "null Liberty Ale" when breweryName is missing.
        return breweryName + " " + name;
    }

    /**
     * Origin section title, e.g. "United States, California", or the country alone when the
     * brewery has no state.
     */
    public String getBreweryCountryState() {
        // An empty state counts as no state. The country is not checked, so a null country with a
        // state gives "null, California".
        if (breweryState == null || breweryState.isEmpty()) {
            return breweryCountry;
        }
        return breweryCountry + ", " + breweryState;
    }
}
