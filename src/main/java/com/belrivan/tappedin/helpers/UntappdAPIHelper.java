/*
 * Builds a new Retrofit client for UntappdApiService on each call, with its base URL taken from
 * the tappedin.untappd system property or the Untappd v4 endpoint.
 */
package com.belrivan.tappedin.helpers;

import com.belrivan.tappedin.services.UntappdApiService;

import retrofit.RestAdapter;

public class UntappdAPIHelper {
    public static UntappdApiService getService() {
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("tappedin.untappd", "https://api.untappd.com/v4"))
                .build();
        return adapter.create(UntappdApiService.class);
    }

}
