/*
 * Mutable bean with the same shape as CityLocationDTO but with an address in place of a city. The
 * coordinates are primitive doubles, so an unset one reads as 0.0.
 */
package com.belrivan.tappedin.models;

/**
 * A place to search around: its readable address and coordinates.
 */
public class LocationDTO {
    private String address;
    private double latitude;
    private double longitude;

    public String getAddress() {
        return address;
    }
    public void setAddress(String address) {
        this.address = address;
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
