/*
 * Mutable bean filled through its setters. latitude and longitude are primitive doubles, so an
 * unset coordinate reads as 0.0 rather than null.
 */
package com.belrivan.tappedin.models;

/**
 * A city found by address search, offered as a beer subscription location.
 */
public class CityLocationDTO {
    private String city;
    private double latitude;
    private double longitude;

    public String getCity() {
        return city;
    }
    public void setCity(String city) {
        this.city = city;
    }

    public double getLatitude() {
        return latitude;
    }
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }
    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
