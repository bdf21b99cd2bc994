package com.belrivan.tappedin.helpers;

import com.belrivan.tappedin.services.GoogleAPIService;

import retrofit.RestAdapter;

public class GoogleAPIHelper {
    /**
     * Builds a new RestAdapter on every call, rooted at the Google Maps web API.
     */
    public static GoogleAPIService getService() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("tappedin.google", "https://maps.googleapis.com/maps/api"))
                .build();
        return adapter.create(GoogleAPIService.class);
    }

}
