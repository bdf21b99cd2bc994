package com.belrivan.tappedin.models;

import org.parceler.Parcel;

/**
 * VenueBeerDTO encapsulates data for a beer on a menu.
 *
 * It combines a Beer and its VenueBeer entry with a timestamp and timezone.
 */
@Parcel
public class VenueBeerDTO {

    /**
     * The capitalised field names are the names the parcel wrapper uses with reflection, so
     * renaming them to lower case breaks that lookup.
     */
    private VenueBeer VenueBeer;
    private Beer Beer;
    /**
     * Both strings are kept as given and never parsed here. Each may be null.
     */
    private String timeStamp;
    private String timezone;

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String stamp) {
        timeStamp = stamp;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String tz) {
        timezone = tz;
    }
    public Beer getBeer() {
        return Beer;
    }
    public void setBeer(Beer beer) {
        this.Beer = beer;
    }

    public VenueBeer getVenueBeer() {
        return VenueBeer;
    }

    public void setVenueBeer(VenueBeer venueBeer) {
        this.VenueBeer = venueBeer;
    }
}
