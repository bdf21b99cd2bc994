/*
 * Turns geocoding JSON into the app's location models. The reverse-geocode reply is combined with
 * the device fix into a LocationDTO. Address searches become a list of CityLocationDTO, which is
 * passed to a ListCityLocationCallback.
 */
package com.belrivan.tappedin.helpers;

import android.location.Location;

import com.belrivan.tappedin.models.CityLocationDTO;
import com.belrivan.tappedin.models.LocationDTO;
import com.belrivan.tappedin.utils.callbacks.ListCityLocationCallback;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Reads Google geocode answers: results[i].formatted_address and geometry.location lat/lng.
 */
public class GeoHelper {

    /**
     * Address of the first reverse-geocode result, coordinates of the fix.
     */
    public static LocationDTO generateLocationDTO(Location location, JsonElement json) {
        // The reply needs at least one entry in "results"; an empty array makes get(0) throw.
        LocationDTO lDTO = new LocationDTO();
        lDTO.setAddress(json.getAsJsonObject().getAsJsonArray("results").get(0)
                .getAsJsonObject().get("formatted_address").getAsString());
        // The coordinates come from the device fix, not from the geocoded result.
        lDTO.setLatitude(location.getLatitude());
        lDTO.setLongitude(location.getLongitude());
        return lDTO;
    }

    /**
     * Searches addresses and hands every result to the callback; a failure hands nothing.
     */
    public static void GetCites(String query, final ListCityLocationCallback callback) {
        GoogleAPIHelper.getService().getAddress(query, new Callback<JsonElement>() {
            @Override
            public void success(JsonElement json, Response response) {
                List<CityLocationDTO> cities = new ArrayList<CityLocationDTO>();
                // One CityLocationDTO is made per result, in reply order, and the formatted
                // address serves as the city name.
                for (JsonElement result : json.getAsJsonObject().getAsJsonArray("results")) {
                    JsonObject obj = result.getAsJsonObject();
                    JsonObject loc = obj.getAsJsonObject("geometry").getAsJsonObject("location");
                    CityLocationDTO dto = new CityLocationDTO();
                    dto.setCity(obj.get("formatted_address").getAsString());
                    dto.setLatitude(loc.get("lat").getAsDouble());
                    dto.setLongitude(loc.get("lng").getAsDouble());
                    cities.add(dto);
                }
                // Called on every successful reply, even when the list is empty.
                callback.execute(cities);
            }

            @Override
            public void failure(RetrofitError error) {
            }
        });
    }
}
