/*
 * Read-only, with no setters, so its fields can only be filled by reflection, as a deserializer
 * does. The primitive distance and startTime read as 0 when never set, while the String fields
 * read as null.
 */
package com.belrivan.tappedin.models;

/**
 * A venue's event. startTime is in unix seconds; distance is in miles.
 */
public class Event {
    private String eventName;
    private String venueName;
    private String venueCreatorName;
    private double distance;
    private long startTime;
    private String startTimeReadable;
    private String image;
    private String facebookEventId;

    public String getEventName() {
        return eventName;
    }

    public String getVenueName() {
        return venueName;
    }

    public String getVenueCreatorName() {
        return venueCreatorName;
    }

    public double getDistance() {
        return distance;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeReadable() {
        return startTimeReadable;
    }

    public String getImage() {
        return image;
    }

    public String getFacebookEventId() {
        return facebookEventId;
    }
}
