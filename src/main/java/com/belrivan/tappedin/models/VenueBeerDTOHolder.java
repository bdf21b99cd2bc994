/*
 * Holds a list of venue-beer entries and a refreshVenueBeers flag, filled by Gson from matching
 * JSON keys. It is marked with @Parcel so that VenueBeerDTOHolder$$Parcelable can copy it through
 * a Parcel.
 */
package com.belrivan.tappedin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.parceler.Parcel;

@Parcel
public class VenueBeerDTOHolder {

    public VenueBeerDTOHolder() {

    }

    /**
     * The Parcelable wrapper looks up this field by the name beers, so renaming it breaks
     * parceling.
     */
    @SerializedName("beers")
    private List<VenueBeerDTO> beers;

    @SerializedName("refreshVenueBeers")
    private Boolean refreshVenueBeers;

    public List<VenueBeerDTO> getVenueBeerDTOs() {
        return beers;
    }

    public void setVenueBeerDTOs(List<VenueBeerDTO> VenueBeerDTOs) {
        this.beers = VenueBeerDTOs;
    }

    public Boolean getRefreshVenueBeers() {
        return refreshVenueBeers;
    }

    public void setRefreshVenueBeers(Boolean refreshVenueBeers) {
        this.refreshVenueBeers = refreshVenueBeers;
    }
}
