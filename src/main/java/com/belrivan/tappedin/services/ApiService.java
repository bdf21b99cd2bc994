/*
 * Declares the TappedIn backend's REST calls as a Retrofit interface: each method maps to one HTTP
 * request, its path comes from the annotation, and its arguments become URL query parameters (or
 * multipart parts for postVenueMenu). Every method returns void and takes a Callback as its last
 * argument, so the request runs asynchronously and its result or error arrives only through that
 * callback. User-specific calls send the stored access token as a query parameter. Replies arrive
 * either as typed model holders or as a raw Gson JsonElement that the caller must walk itself.
 */
package com.belrivan.tappedin.services;

import com.google.gson.JsonElement;
import com.belrivan.tappedin.models.Account;
import com.belrivan.tappedin.models.BeerSubscriptionDTO;
import com.belrivan.tappedin.models.BeersHolder;
import com.belrivan.tappedin.models.EventHolder;
import com.belrivan.tappedin.models.LeaderboardHolder;
import com.belrivan.tappedin.models.SuccessDTO;
import com.belrivan.tappedin.models.Venue;
import com.belrivan.tappedin.models.VenueBeerCount;
import com.belrivan.tappedin.models.VenueBeerDTOHolder;
import com.belrivan.tappedin.models.VenueBeerDTORefreshHolder;
import com.belrivan.tappedin.models.VenueBeerDTOSingleHolder;
import com.belrivan.tappedin.models.VenueBeerTimestampDTO;
import com.belrivan.tappedin.models.VenueMenuCount;
import com.belrivan.tappedin.models.VenueMenuDTO;

import java.util.List;

import retrofit.Callback;
import retrofit.http.GET;
import retrofit.http.Multipart;
import retrofit.http.POST;
import retrofit.http.Part;
import retrofit.http.Query;
import retrofit.mime.TypedFile;
import retrofit.mime.TypedString;

public interface ApiService {

    /**
     * Fetches the beers of the single venue given by id, without sending any access token.
     */
    @GET("/tappedin/getvenuebeers")
    public void getVenueBeers(@Query("id") int id, Callback<VenueBeerDTOHolder> callBack);

    /**
     * Finds beers around the lat/lng point within radiusMiles; nothing here checks the
     * coordinates' range or that the radius is positive.
     */
    @GET("/tappedin/getbeers")
    public void getBeers(@Query("accessToken") String accessToken, @Query("lat") double lat, @Query("lng")double lng, @Query("radiusMiles") int radiusMiles, Callback<BeersHolder> callback);

    @GET("/tappedin/getvenueevents")
    public void getEvents(@Query("lat") double lat, @Query("lng")double lng, @Query("radiusMiles") int radiusMiles, Callback<EventHolder> callback);

    @GET("/tappedin/getvenueslocation")
    public void getVenuesLocation(@Query("lat") double lat, @Query("lng") double lng, @Query("radiusMiles") int radius, Callback<List<Venue>> callback);

    @POST("/tappedin/updatevenuebeerstatus")
    public void updateVenueBeerStatus(@Query("id") int venueBeerId, @Query("blown") boolean blown, @Query("accessToken") String accessToken, Callback<VenueBeerDTOSingleHolder> callback);

    @GET("/tappedin/getvenuemenudtosrecent")
    public void getMenusForVenue(@Query("id") int id, Callback<List<VenueMenuDTO>> callBack);

    /**
     * Sends a multipart request in which the id, the token text and the image file each become one
     * named part; the TypedFile carries its own MIME type.
     */
    @POST("/tappedin/postvenuemenu")
    @Multipart
    public void postVenueMenu(@Part("id") int id, @Part("accessToken") TypedString accessToken, @Part("venueMenuImg") TypedFile menuImage, Callback<SuccessDTO> callBack);

    @GET("/tappedin/GetVenuesWithMenus")
    public void getVenueMenus(@Query("lat") double lat, @Query("lng") double lng, @Query("radiusMiles") int radius, Callback<List<VenueMenuCount>> callback);

    /**
     * Identifies the beer by its long untappd id and the venue by its int id; the reply is left as
     * untyped JSON.
     */
    @POST("/tappedin/addvenuebeer")
    public void addVenueBeer(@Query("accessToken") String accessToken, @Query("untappdBeerId") long unTappdBeerId, @Query("venueId") int venueId, Callback<JsonElement> callBackJson);

    /**
     * Search text is sent as-is in the query parameter, so an empty string is passed through to
     * the server.
     */
    @GET("/tappedin/getbeersforsearch")
    public void getBeersForSearch(@Query("query") String query, Callback<JsonElement> callBackJsonElement);

    @GET("/tappedin/getvenuebeertimestamps")
    public void getVenueBeerTimestamps(@Query("beerId") int beerId, @Query("lat")double lat, @Query("lng")double lng, @Query("radiusMiles")int radiusMiles, Callback<List<VenueBeerTimestampDTO>> callback);

    /**
     * platformType is fixed inside the path, so callers cannot change it; the access token is
     * appended after it.
     */
    @POST("/tappedin/getaccount?platformType=2")
    public void getAccount(@Query("accessToken") String accessToken, Callback<Account> callBackAccount);

    @POST("/tappedin/saveVenueFlag")
    public void saveVenueFlag(@Query("accessToken") String accessToken, @Query("Reason") String reason, @Query("venueId") int venueId, Callback<JsonElement> callBackSuccess);

    @POST("/tappedin/saveVenueRequest")
    public void saveVenueRequest(@Query("accessToken") String accessToken, @Query("name") String name, @Query("city") String city, @Query("state") String state, @Query("postalCode") String postalCode, Callback<JsonElement> callBackSuccess);

    /**
     * Carries the same fixed platformType as getAccount and returns raw JSON, which callers may
     * ignore.
     */
    @POST("/tappedin/UpdateAccountLastSeen?platformType=2")
    public void updateAccountLastSeen(@Query("accessToken") String accessToken, Callback<JsonElement> callBack);

    /**
     * Persists the radius on the server only; storing it locally for AppSettings.VenueRadius is a
     * separate step.
     */
    @POST("/tappedin/SaveAccountSettings")
    public void saveAccountSettings(@Query("accessToken") String accessToken, @Query("venueRadius") int venueRadius, Callback<JsonElement> callBack);

    @POST("/tappedin/addvenuebeerflag")
    public void addVenueBeerFlag(@Query("accessToken") String accessToken, @Query("venueBeerId")int venueBeerId, @Query("description") String description, Callback<JsonElement> callBack);

    /**
     * Unlike getVenueBeers(int), this call is a POST that carries the token and replies with the
     * refresh holder type.
     */
    @POST("/tappedin/refreshandretrievevenuebeers")
    void refreshAndRetrieveVenueBeers(@Query("accessToken") String accessToken, @Query("venueId") int venueId, Callback<VenueBeerDTORefreshHolder> callback);

    /**
     * Subscribing identifies the beer by a long untappd id, whereas removeVenueBeerSubscribe takes
     * an int beerId, so each call needs its own kind of id.
     */
    @POST("/tappedin/addVenueBeerSubscribe")
    void addVenueBeerSubscribe(@Query("accessToken") String accessToken, @Query("untappdBeerId") long unTappdBeerId, Callback<JsonElement> callBackAccount);

    @POST("/tappedin/RemoveVenueBeerSubscribe")
    void removeVenueBeerSubscribe(@Query("accessToken") String accessToken, @Query("beerId") int beerId, Callback<JsonElement> callBackEmpty);

    @POST("/tappedin/GetVenueBeerSubscribed")
    void getBeerSubscriptions(@Query("accessToken") String accessToken, Callback<BeerSubscriptionDTO> callBackAccount);

    @POST("/tappedin/SaveVenueBeerSubscribeLocation")
    void saveFavoriteBeerCity(@Query("accessToken") String accessToken, @Query("lat") double lat, @Query("lng") double lng, @Query("location")String location, Callback<JsonElement> callBackAccount);

    @POST("/tappedin/DeleteVenueBeerSubscribeLocation")
    void deleteVenueBeerSubscribeLocation(@Query("accessToken") String accessToken, @Query("venueBeerSubscribeLocationId") int venueBeerSubscribeLocationId, Callback<JsonElement> callBackJsonElement);

    /**
     * Returns all saved locations as one raw JsonElement for the caller to parse.
     */
    @GET("/tappedin/GetVenueBeerSubscribeLocations")
    void getVenueBeerSubscribeLocations(@Query("accessToken") String accessToken, Callback<JsonElement> callbackListJsonElement);

    @POST("/tappedin/UpdateVenueBeerSubscribeLocation")
    void updateVenueBeerSubscribeLocation(@Query("accessToken") String accessToken, @Query("venueBeerSubscribeLocationId") int venueBeerSubscribeLocationId, Callback<JsonElement> callBackJsonElement);

    /**
     * Overloads getVenueBeers; Java picks this version by its (double, double, int) arguments, and
     * it returns per-venue counts rather than one venue's beers.
     */
    @GET("/tappedin/getvenuebeercounts")
    void getVenueBeers(@Query("lat") double lat, @Query("lng") double lng, @Query("radiusMiles") int radiusMiles, Callback<List<VenueBeerCount>> callback);

    /**
     * Sends no arguments at all, not even an access token.
     */
    @POST("/tappedin/getleaderboard")
    void getLeaderboard(Callback<LeaderboardHolder> callback);
}
