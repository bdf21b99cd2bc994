/*
 * Holds a venue's identity, address, location and photo fields. Only some have getters and none
 * has a setter, so values arrive by reflection, as Venue$$Parcelable sets them. The numeric fields
 * other than id are boxed Numbers and may be null.
 */
package com.belrivan.tappedin.models;

import org.parceler.Parcel;

/**
 * Parceler model; Venue$$Parcelable and the wrappers that inline it read and write these fields
 * by name. The Number fields cross a parcel as serializables.
 */
@Parcel
public class Venue {
    private int id;
    private Number untappdVenueId;
    private String foursquareVenueId;
    private String name;
    private String address;
    private String city;
    private String state;
    private String postalCode;
    private String country;
    private String countryCode;
    private Number latitude;
    private Number longitude;
    private Number distance;
    private String twitter;
    private String foursquarePhotoPrefix;
    private String foursquarePhotoSuffix;
    private Number timeOffsetSec;
    private String timezoneAbbr;
    private String beerSeenDays;
    private String modifiedOn;
    private String dataLoadStatus;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getPostalCode() {
        return postalCode;
    }

    /**
     * Unboxes to double. If latitude was never set this throws NullPointerException, unlike
     * getDistance, which returns the Number as it is.
     */
    public double getLatitude() {
        return latitude.doubleValue();
    }

    /**
     * Unboxes the same way as getLatitude and fails the same way when longitude is null.
     */
    public double getLongitude() {
        return longitude.doubleValue();
    }

    /**
     * Miles from the searched location.
     */
    public Number getDistance() {
        return distance;
    }

    public String getFoursquarePhotoPrefix() {
        return foursquarePhotoPrefix;
    }

    public String getFoursquarePhotoSuffix() {
        return foursquarePhotoSuffix;
    }
}
