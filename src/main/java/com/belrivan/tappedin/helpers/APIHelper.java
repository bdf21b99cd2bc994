/*
 * Creates Retrofit ApiService clients for the app's backend, which the fragments and helpers call
 * for every request.
 */
package com.belrivan.tappedin.helpers;

import com.belrivan.tappedin.services.ApiService;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import retrofit.RestAdapter;
import retrofit.converter.GsonConverter;

public class APIHelper {
    /**
     * Builds a new RestAdapter on every call. The backend writes PascalCase keys.
     */
    public static ApiService getService() {
        // UPPER_CAMEL_CASE maps a Java field such as success to the JSON key "Success".
        Gson gson = new GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                .create();
        // The endpoint can be overridden with the tappedin.api system property.
        RestAdapter adapter = new RestAdapter.Builder()
                .setEndpoint(System.getProperty("tappedin.api", "http://auth-api.example"))
                .setConverter(new GsonConverter(gson))
                .build();
        return adapter.create(ApiService.class);
    }

}
