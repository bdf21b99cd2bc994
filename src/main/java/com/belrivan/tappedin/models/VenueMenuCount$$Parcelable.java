/*
 * Wraps a VenueMenuCount for passage through an Android Parcel, reading and writing its private
 * fields by name through InjectionUtil. The stream layout is the timestampLatest string, then a
 * venue marker int, then the venue's fields when present, then count as a Serializable. The Parcel
 * constructor reads exactly what writeToParcel writes. readVenue and writeVenue keep the same
 * 21-field order and must be changed together. CREATOR is how Android rebuilds the wrapper, and
 * getParcel returns the carried object.
 */
package com.belrivan.tappedin.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class VenueMenuCount$$Parcelable implements Parcelable, ParcelWrapper<VenueMenuCount> {

    /**
     * Android looks up this public static field when unparceling. Its Creator hands the Parcel to
     * the reading constructor.
     */
    public static final Creator CREATOR = new Creator();
    private VenueMenuCount venueMenuCount;

    /**
     * Reads in the same order writeToParcel wrote. timestampLatest comes first, so it is consumed
     * before the venue marker is examined.
     */
    public VenueMenuCount$$Parcelable(Parcel parcel) {
        venueMenuCount = new VenueMenuCount();
        InjectionUtil.setField(VenueMenuCount.class, venueMenuCount, "timestampLatest", parcel.readString());
        // A leading -1 marks a null venue
        if (parcel.readInt() == -1) {
            InjectionUtil.setField(VenueMenuCount.class, venueMenuCount, "venue", null);
        } else {
            // Reaching here means the marker was not -1. readVenue then consumes all 21 venue
            // values before count is read.
            InjectionUtil.setField(VenueMenuCount.class, venueMenuCount, "venue", readVenue(parcel));
        }
        // count is read back with readSerializable, which keeps null and the concrete Number type
        // written by writeSerializable.
        InjectionUtil.setField(VenueMenuCount.class, venueMenuCount, "count", (Number) parcel.readSerializable());
    }

    /**
     * Keeps the given object by reference. writeToParcel serializes its state as it is at write
     * time.
     */
    public VenueMenuCount$$Parcelable(VenueMenuCount wrapped) {
        venueMenuCount = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(InjectionUtil.getField(String.class, VenueMenuCount.class, venueMenuCount, "timestampLatest"));
        // A null venue writes only -1. A present one writes 1 followed by its fields, so the
        // reader knows whether to call readVenue.
        if (InjectionUtil.getField(Venue.class, VenueMenuCount.class, venueMenuCount, "venue") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeVenue(InjectionUtil.getField(Venue.class, VenueMenuCount.class, venueMenuCount, "venue"), parcel);
        }
        // count goes last as a Serializable, which accepts null without a separate marker.
        parcel.writeSerializable(InjectionUtil.getField(Number.class, VenueMenuCount.class, venueMenuCount, "count"));
    }

    /**
     * Rebuilds a Venue from 21 consecutive values. Numeric fields arrive as Serializable Numbers,
     * and id is a bare int.
     */
    private Venue readVenue(Parcel parcel) {
        Venue venue;
        venue = new Venue();
        InjectionUtil.setField(Venue.class, venue, "country", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "untappdVenueId", (Number) parcel.readSerializable());
        InjectionUtil.setField(Venue.class, venue, "address", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "distance", (Number) parcel.readSerializable());
        InjectionUtil.setField(Venue.class, venue, "city", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "latitude", (Number) parcel.readSerializable());
        InjectionUtil.setField(Venue.class, venue, "postalCode", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "beerSeenDays", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "modifiedOn", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "twitter", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "foursquarePhotoPrefix", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "countryCode", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "name", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "timeOffsetSec", (Number) parcel.readSerializable());
        InjectionUtil.setField(Venue.class, venue, "foursquareVenueId", parcel.readString());
        // Pairs with the primitive writeInt in writeVenue, so this field has no null marker.
        InjectionUtil.setField(Venue.class, venue, "id", parcel.readInt());
        InjectionUtil.setField(Venue.class, venue, "state", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "foursquarePhotoSuffix", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "timezoneAbbr", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "dataLoadStatus", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "longitude", (Number) parcel.readSerializable());
        return venue;
    }

    /**
     * Must emit the fields in exactly the order readVenue consumes them. Any added, removed or
     * reordered line here needs the same change in readVenue.
     */
    private void writeVenue(Venue venue, Parcel parcel) {
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "country"));
        parcel.writeSerializable(InjectionUtil.getField(Number.class, Venue.class, venue, "untappdVenueId"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "address"));
        parcel.writeSerializable(InjectionUtil.getField(Number.class, Venue.class, venue, "distance"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "city"));
        parcel.writeSerializable(InjectionUtil.getField(Number.class, Venue.class, venue, "latitude"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "postalCode"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "beerSeenDays"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "modifiedOn"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "twitter"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "foursquarePhotoPrefix"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "countryCode"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "name"));
        parcel.writeSerializable(InjectionUtil.getField(Number.class, Venue.class, venue, "timeOffsetSec"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "foursquareVenueId"));
        // id is fetched as a primitive through Integer.TYPE, matching the plain readInt on the
        // reading side.
        parcel.writeInt(InjectionUtil.getField(Integer.TYPE, Venue.class, venue, "id"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "state"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "foursquarePhotoSuffix"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "timezoneAbbr"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "dataLoadStatus"));
        parcel.writeSerializable(InjectionUtil.getField(Number.class, Venue.class, venue, "longitude"));
    }

    @Override
    public int describeContents() {
        // Zero declares that no file descriptors are carried in the parcel.
        return 0;
    }

    @Override
    public VenueMenuCount getParcel() {
        return venueMenuCount;
    }

    private static final class Creator implements Parcelable.Creator<VenueMenuCount$$Parcelable> {

        @Override
        public VenueMenuCount$$Parcelable createFromParcel(Parcel parcel) {
            // All decoding happens in the Parcel constructor, so this stays in step with
            // writeToParcel without extra logic.
            return new VenueMenuCount$$Parcelable(parcel);
        }

        @Override
        public VenueMenuCount$$Parcelable[] newArray(int size) {
            // Returns a sized array with every slot null, as Parcelable.Creator requires.
            return new VenueMenuCount$$Parcelable[size];
        }
    }
}
