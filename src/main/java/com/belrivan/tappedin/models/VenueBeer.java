/*
 * Plain model holding ids, a count, three flags and a lastSeen string, all as nullable boxed
 * types. Its getters and setters store and return values unchanged. VenueBeer$$Parcelable reads
 * and writes these private fields by name, so renaming a field requires changing the matching
 * string there. Null values survive the parcel round trip.
 */
package com.belrivan.tappedin.models;

import org.parceler.Parcel;

/**
 * A no-argument constructor is required because the parcel wrapper calls new VenueBeer(); the
 * implicit default constructor provides it.
 */
@Parcel
public class VenueBeer {
    private Integer id;
    private Integer venueId;
    private Integer beerId;
    private Integer count;
    private Boolean blown;
    private Boolean purged;
    private Boolean locked;
    /**
     * Unlike the other ids, this field is a Long, and the parcel format writes it with writeLong.
     */
    private Long untappdCheckinId;
    /**
     * Kept as a String; nothing in this class parses it.
     */
    private String lastSeen;

    public Integer getId() {
        return id;
    }
    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getVenueId() {
        return venueId;
    }
    public void setVenueId(Integer VenueId) {
        this.venueId = VenueId;
    }

    public Integer getBeerId() {
        return beerId;
    }
    public void setBeerId(Integer BeerId) {
        this.beerId = BeerId;
    }

    public Integer getCount() {
        return count;
    }
    public void setCount(Integer Count) {
        this.count = Count;
    }

    public Boolean getBlown() {
        return blown;
    }
    public void setBlown(Boolean Blown) {
        this.blown = Blown;
    }

    public Boolean getPurged() {
        return purged;
    }
    public void setPurged(Boolean Purged) {
        this.purged = Purged;
    }

    public Boolean getLocked() {
        return locked;
    }
    public void setLocked(Boolean Locked) {
        this.locked = Locked;
    }

    public Long getUntappdCheckinId() {
        return untappdCheckinId;
    }
    public void setUntappdCheckinId(Long UntappdCheckinId) {
        this.untappdCheckinId = UntappdCheckinId;
    }

    public String getLastSeen() {
        return lastSeen;
    }
    public void setLastSeen(String LastSeen) {
        this.lastSeen = LastSeen;
    }
}
