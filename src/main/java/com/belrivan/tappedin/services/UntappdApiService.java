package com.belrivan.tappedin.services;

import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Query;

public interface UntappdApiService {

    /**
     * Fixes the sort order in the path and adds the token and search text as query parameters.
     */
    @GET("/search/beer?sort=count")
    public void searchBeers(@Query("access_token") String accessToken, @Query("q") String query, Callback<JsonElement> callBackJson);
}
