/*
 * Wraps two geocoding lookups that return raw JSON: getLocation sends a "lat,lng" string for
 * reverse lookup, and getAddress sends free text for forward lookup.
 */
package com.belrivan.tappedin.services;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface GoogleAPIService {

    @GET("/geocode/json?sensor=false")
    public void getLocation(@Query("latlng") String latlng, Callback<JsonElement> callBackJson);

    @GET("/geocode/json?sensor=false")
    public void getAddress(@Query("address") String address, Callback<JsonElement> callBackJson);
}
