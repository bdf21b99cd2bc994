/*
 * Gson fills the two lists from the JSON keys beers and beerSubscriptions, and either list is null
 * when its key is absent. The setters let code replace a list after parsing.
 */
package com.belrivan.tappedin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Beers seen near a location, with the user's subscribed beers among them.
 */
public class BeersHolder {

    @SerializedName("beers")
    private List<Beer> beers;

    @SerializedName("beerSubscriptions")
    private List<Beer> beerSubscriptions;

    public List<Beer> getBeers() {
        return beers;
    }

    public void setBeers(List<Beer> beers) {
        this.beers = beers;
    }

    public List<Beer> getBeerSubscriptions() {
        return beerSubscriptions;
    }

    public void setBeerSubscriptions(List<Beer> beerSubscriptions) {
        this.beerSubscriptions = beerSubscriptions;
    }
}
