/*
 * Converts two JSON shapes parsed with Gson into lists of Beer. parseUntappdBeers reads
 * response.beers.items, where each item holds separate beer and brewery objects.
 * parseBeersForSearch reads a top-level beers array of flat objects. Both copy the same six fields
 * in array order into a new list.
 */
package com.belrivan.tappedin.helpers;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belrivan.tappedin.models.Beer;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static parsers, and nothing is kept between calls.
 */
public class TiJSONHelper {

    // Parse Untappd beers from response JSON
    public static List<Beer> parseUntappdBeers(JsonElement jsonElement) {
        // Each step assumes its member exists: Gson returns null for an absent member, so a
        // missing response, beers or items object ends in a NullPointerException rather than an
        // empty list.
        JsonObject jsonObj = jsonElement.getAsJsonObject();
        JsonObject jsonResp = jsonObj.getAsJsonObject("response");
        JsonObject jsonBeers = jsonResp.getAsJsonObject("beers");
        JsonArray jsonItems = jsonBeers.getAsJsonArray("items");

        List<Beer> beers = new ArrayList<Beer>();
        for (JsonElement jsonBeer : jsonItems) {
            Beer beer = new Beer();
            JsonObject obj = jsonBeer.getAsJsonObject();
            JsonObject beerJson = obj.getAsJsonObject("beer");
            JsonObject breweryJson = obj.getAsJsonObject("brewery");

            String beerName = beerJson.getAsJsonPrimitive("beer_name").getAsString();
            beer.setName(beerName);

            String breweryName = breweryJson.getAsJsonPrimitive("brewery_name").getAsString();
            beer.setBreweryName(breweryName);

            // getAsFloat also accepts an ABV sent as a numeric string, parsing it with
            // Float.parseFloat.
            float abv = beerJson.getAsJsonPrimitive("beer_abv").getAsFloat();
            beer.setAbv(abv);

            String style = beerJson.getAsJsonPrimitive("beer_style").getAsString();
            beer.setStyle(style);

            String image = beerJson.getAsJsonPrimitive("beer_label").getAsString();
            beer.setImage(image);

            long untappdBeerId = beerJson.getAsJsonPrimitive("bid").getAsLong();
            beer.setUntappdBeerId(untappdBeerId);

            beers.add(beer);
        }
        return beers;

    }

    // Parse Beers for Search query JSON
    public static List<Beer> parseBeersForSearch(JsonElement jsonElement) {
        // Keys here are capitalised, unlike the snake_case keys of the Untappd response, and every
        // array element must be an object.
        JsonArray jsonBeers = jsonElement.getAsJsonObject().getAsJsonArray("beers");
        List<Beer> beers = new ArrayList<Beer>();
        for (JsonElement jsonBeer : jsonBeers) {

            JsonObject beerObj = jsonBeer.getAsJsonObject();
            Beer beer = new Beer();

            String beerName = beerObj.getAsJsonPrimitive("BeerName").getAsString();
            beer.setName(beerName);

            String breweryName = beerObj.getAsJsonPrimitive("BreweryName").getAsString();
            beer.setBreweryName(breweryName);

            float abv = beerObj.getAsJsonPrimitive("BeerABV").getAsFloat();
            beer.setAbv(abv);

            String style = beerObj.getAsJsonPrimitive("BeerStyle").getAsString();
            beer.setStyle(style);

            String image = beerObj.getAsJsonPrimitive("Image").getAsString();
            beer.setImage(image);

            long untappdBeerId = beerObj.getAsJsonPrimitive("UntappdBeerId").getAsLong();
            beer.setUntappdBeerId(untappdBeerId);
            beers.add(beer);
        }
        return beers;
    }
}
