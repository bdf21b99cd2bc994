package com.belrivan.tappedin.models;

/**
 * One photo of a venue's menu: its image address and when it was taken.
 */
public class VenueMenuDTO {
    private String image;
    /**
     * Kept as the string that was received; no time format is parsed or checked here.
     */
    private String timestamp;

    public String getImage() {
        return image;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
