/*
 * Carries a Venue through an Android Parcel by reading and writing its private fields by name with
 * InjectionUtil. Strings go as strings and the one int id goes as an int. Each Number field
 * (untappdVenueId, distance, latitude, timeOffsetSec, longitude) goes as a Serializable, which
 * keeps its concrete boxed class and lets a null pass through. The Creator rebuilds a wrapper from
 * a parcel, and getParcel returns the Venue inside.
 */
package com.belrivan.tappedin.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Venue, in the same Venue layout that VenueMenuCount$$Parcelable inlines;
 * the constructor reads fields in exactly the order writeToParcel writes them.
 */
public class Venue$$Parcelable implements Parcelable, ParcelWrapper<Venue> {

    /**
     * Android looks up this public static field by name to recreate wrappers, so it must keep this
     * name and modifiers.
     */
    public static final Creator CREATOR = new Creator();
    private Venue venue;

    /**
     * Builds a new Venue and fills it in writeToParcel's order. Position is the only thing that
     * ties a value to its field, so adding, removing or reordering a field means changing both
     * methods together.
     */
    public Venue$$Parcelable(Parcel parcel) {
        venue = new Venue();
        InjectionUtil.setField(Venue.class, venue, "country", parcel.readString());
        // The cast is needed because readSerializable returns a Serializable. The Number comes
        // back as the class that was written; for example, a Double stays a Double.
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
        // id is read as a primitive int; reading a value of the wrong width here would shift every
        // later read.
        InjectionUtil.setField(Venue.class, venue, "id", parcel.readInt());
        InjectionUtil.setField(Venue.class, venue, "state", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "foursquarePhotoSuffix", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "timezoneAbbr", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "dataLoadStatus", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "longitude", (Number) parcel.readSerializable());
    }

    /**
     * Wraps an existing Venue for writing without copying it.
     */
    public Venue$$Parcelable(Venue wrapped) {
        venue = wrapped;
    }

    /**
     * Every write below has a matching read at the same position in the parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "country"));
        // Fetched typed as Number and written whole as a Serializable, so a null untappdVenueId is
        // carried as null.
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
        // Integer.TYPE is int.class, the primitive type of id; Beer's wrapper spells the same
        // thing as int.class.
        parcel.writeInt(InjectionUtil.getField(Integer.TYPE, Venue.class, venue, "id"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "state"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "foursquarePhotoSuffix"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "timezoneAbbr"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "dataLoadStatus"));
        // Longitude is written last and read last, so after reading, the parcel position sits just
        // past the Venue's data.
        parcel.writeSerializable(InjectionUtil.getField(Number.class, Venue.class, venue, "longitude"));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public Venue getParcel() {
        return venue;
    }

    /**
     * newArray only sizes arrays of wrappers; createFromParcel does all the reading through the
     * parcel constructor.
     */
    private static final class Creator implements Parcelable.Creator<Venue$$Parcelable> {

        @Override
        public Venue$$Parcelable createFromParcel(Parcel parcel) {
            return new Venue$$Parcelable(parcel);
        }

        @Override
        public Venue$$Parcelable[] newArray(int size) {
            return new Venue$$Parcelable[size];
        }
    }
}
