/*
 * Pairs a venue with a count and a latest-timestamp string behind plain accessors. It is marked
 * @Parcel so its wrapper can parcel it, and the wrapper accesses these private fields by name, so
 * renaming one breaks that.
 */
package com.belrivan.tappedin.models;

import org.parceler.Parcel;

@Parcel
public class VenueMenuCount {

    private String timestampLatest;
    private Venue venue;
    private Number count;

    public Number getCount() {
        return count;
    }

    public void setCount(Number count) {
        this.count = count;
    }

    public String getTimestampLatest() {
        return timestampLatest;
    }

    public void setTimestampLatest(String timestampLatest) {
        this.timestampLatest = timestampLatest;
    }

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }
}
