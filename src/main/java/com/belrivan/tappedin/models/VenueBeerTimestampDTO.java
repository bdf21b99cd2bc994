/*
 * Bundles a venue, one of its beer entries and a timestamp string behind plain accessors. It is
 * marked @Parcel so its wrapper can move it through a Parcel, and the wrapper looks up these
 * private fields by name, so renaming one breaks parceling.
 */
package com.belrivan.tappedin.models;

import org.parceler.Parcel;

@Parcel
public class VenueBeerTimestampDTO {

    private Venue venue;
    private VenueBeer venueBeer;
    private String timestamp;

    public Venue getVenue() {
        return venue;
    }

    public void setVenue(Venue venue) {
        this.venue = venue;
    }

    public VenueBeer getVenueBeer() {
        return venueBeer;
    }

    public void setVenueBeer(VenueBeer venueBeer) {
        this.venueBeer = venueBeer;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
