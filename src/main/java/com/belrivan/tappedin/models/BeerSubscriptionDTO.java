package com.belrivan.tappedin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The beers the user is subscribed to.
 */
public class BeerSubscriptionDTO {

    /**
     * Gson leaves this null, not empty, when the response has no "beers" key.
     */
    @SerializedName("beers")
    private List<Beer> beers;

    public List<Beer> getBeers() {
        return beers;
    }
}
