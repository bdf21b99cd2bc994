/*
 * Wraps a VenueBeerTimestampDTO so it can cross an Android Parcel, reading and writing its private
 * fields by name through InjectionUtil instead of through getters and setters. writeToParcel emits
 * venue, venueBeer and timestamp in that order, and the Parcel constructor consumes them in the
 * same order. The two private read helpers are mirror images of the two write helpers, so a change
 * to any field's type, order or null marker must be made on both sides or every later read shifts.
 * Android rebuilds instances through the static CREATOR, and getParcel returns the wrapped DTO.
 */
package com.belrivan.tappedin.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class VenueBeerTimestampDTO$$Parcelable implements Parcelable, ParcelWrapper<VenueBeerTimestampDTO> {

    /**
     * Android finds this public static CREATOR by reflection when unparceling; it routes every
     * rebuild through the Parcel constructor.
     */
    public static final Creator CREATOR = new Creator();
    /**
     * The wrapped DTO. It is built fresh when reading from a Parcel, and it is the caller's own
     * instance when wrapping.
     */
    private VenueBeerTimestampDTO venueBeerTimestampDTO;

    /**
     * Consumes the stream in exactly the layout writeToParcel produces: venue flag plus venue
     * fields, then venueBeer flag plus venueBeer fields, then the timestamp string.
     */
    public VenueBeerTimestampDTO$$Parcelable(Parcel parcel) {
        venueBeerTimestampDTO = new VenueBeerTimestampDTO();
        // A leading -1 marks a null nested object
        if (parcel.readInt() == -1) {
            InjectionUtil.setField(VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "venue", null);
        } else {
            // readVenue must consume exactly the values writeVenue wrote, or the venueBeer flag
            // read next would land on a venue value.
            InjectionUtil.setField(VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "venue", readVenue(parcel));
        }
        // This flag is only reached after every venue value has been read, so it stays aligned
        // only while readVenue and writeVenue agree.
        if (parcel.readInt() == -1) {
            InjectionUtil.setField(VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "venueBeer", null);
        } else {
            InjectionUtil.setField(VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "venueBeer", readVenueBeer(parcel));
        }
        // The timestamp is read last because it is written last. A null written by writeString
        // comes back as null.
        InjectionUtil.setField(VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "timestamp", parcel.readString());
    }

    /**
     * Holds the given object without copying it, so writeToParcel serializes whatever state the
     * object has at write time.
     */
    public VenueBeerTimestampDTO$$Parcelable(VenueBeerTimestampDTO wrapped) {
        venueBeerTimestampDTO = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The field is fetched once for the null test and again for writing. Nothing changes it in
        // between, so both fetches give the same object.
        if (InjectionUtil.getField(Venue.class, VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "venue") == null) {
            // The -1 / 1 marker lets the reader tell a missing venue from a present one without
            // trying to read fields that were never written.
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeVenue(InjectionUtil.getField(Venue.class, VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "venue"), parcel);
        }
        if (InjectionUtil.getField(VenueBeer.class, VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "venueBeer") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            writeVenueBeer(InjectionUtil.getField(VenueBeer.class, VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "venueBeer"), parcel);
        }
        parcel.writeString(InjectionUtil.getField(String.class, VenueBeerTimestampDTO.class, venueBeerTimestampDTO, "timestamp"));
    }

    /**
     * Reads the 21 Venue fields in the fixed order writeVenue used. Numeric fields go through
     * readSerializable, so null and the concrete Number subclass survive the round trip. Only id
     * is a primitive int, with no null marker.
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
        // This matches the primitive writeInt in writeVenue, so this field can never come back as
        // null.
        InjectionUtil.setField(Venue.class, venue, "id", parcel.readInt());
        InjectionUtil.setField(Venue.class, venue, "state", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "foursquarePhotoSuffix", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "timezoneAbbr", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "dataLoadStatus", parcel.readString());
        InjectionUtil.setField(Venue.class, venue, "longitude", (Number) parcel.readSerializable());
        return venue;
    }

    /**
     * Each boxed field is preceded by a marker int. In each ternary the marker read runs first,
     * and the value read runs only when the marker is not negative. For example, a null beerId
     * writes -1 and no value, so reading gets -1 and yields null. beerId 42 writes 1 then 42, so
     * reading gets 1, then 42. lastSeen is a plain string with no marker.
     */
    private VenueBeer readVenueBeer(Parcel parcel) {
        VenueBeer venueBeer;
        venueBeer = new VenueBeer();
        // untappdCheckinId is stored as a marker int followed by a long, unlike the int-valued
        // fields around it.
        InjectionUtil.setField(VenueBeer.class, venueBeer, "untappdCheckinId", parcel.readInt() < 0 ? null : parcel.readLong());
        InjectionUtil.setField(VenueBeer.class, venueBeer, "beerId", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        InjectionUtil.setField(VenueBeer.class, venueBeer, "lastSeen", parcel.readString());
        InjectionUtil.setField(VenueBeer.class, venueBeer, "venueId", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        InjectionUtil.setField(VenueBeer.class, venueBeer, "count", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        InjectionUtil.setField(VenueBeer.class, venueBeer, "id", parcel.readInt() < 0 ? null : Integer.valueOf(parcel.readInt()));
        // Booleans travel as ints: the writer emits 1 for true and 0 for false, and the reader
        // treats only 1 as true. A present false therefore writes 1 then 0 and reads back as
        // Boolean.FALSE.
        InjectionUtil.setField(VenueBeer.class, venueBeer, "blown", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        InjectionUtil.setField(VenueBeer.class, venueBeer, "locked", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        InjectionUtil.setField(VenueBeer.class, venueBeer, "purged", parcel.readInt() < 0 ? null : Boolean.valueOf(parcel.readInt() == 1));
        return venueBeer;
    }

    /**
     * Writes the same 21 fields in the same order that readVenue reads them. Reordering or
     * retyping any one line here needs the matching change there.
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
        // id is fetched as a primitive int through Integer.TYPE and written with no null marker,
        // pairing with the plain readInt in readVenue.
        parcel.writeInt(InjectionUtil.getField(Integer.TYPE, Venue.class, venue, "id"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "state"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "foursquarePhotoSuffix"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "timezoneAbbr"));
        parcel.writeString(InjectionUtil.getField(String.class, Venue.class, venue, "dataLoadStatus"));
        parcel.writeSerializable(InjectionUtil.getField(Number.class, Venue.class, venue, "longitude"));
    }

    /**
     * Emits -1 for each null boxed field, or 1 followed by the value. lastSeen is the exception
     * and is written directly as a string. The field order must match readVenueBeer exactly.
     */
    private void writeVenueBeer(VenueBeer venueBeer, Parcel parcel) {
        if (InjectionUtil.getField(Long.class, VenueBeer.class, venueBeer, "untappdCheckinId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // The long is written only after the marker int 1, matching the ternary in
            // readVenueBeer that reads readLong only for a non-negative marker.
            parcel.writeLong(InjectionUtil.getField(Long.class, VenueBeer.class, venueBeer, "untappdCheckinId").longValue());
        }
        if (InjectionUtil.getField(Integer.class, VenueBeer.class, venueBeer, "beerId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, VenueBeer.class, venueBeer, "beerId").intValue());
        }
        parcel.writeString(InjectionUtil.getField(String.class, VenueBeer.class, venueBeer, "lastSeen"));
        if (InjectionUtil.getField(Integer.class, VenueBeer.class, venueBeer, "venueId") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, VenueBeer.class, venueBeer, "venueId").intValue());
        }
        if (InjectionUtil.getField(Integer.class, VenueBeer.class, venueBeer, "count") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, VenueBeer.class, venueBeer, "count").intValue());
        }
        if (InjectionUtil.getField(Integer.class, VenueBeer.class, venueBeer, "id") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Integer.class, VenueBeer.class, venueBeer, "id").intValue());
        }
        if (InjectionUtil.getField(Boolean.class, VenueBeer.class, venueBeer, "blown") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            // A true value becomes 1 and a false value becomes 0. The reader maps only 1 back to
            // true.
            parcel.writeInt(InjectionUtil.getField(Boolean.class, VenueBeer.class, venueBeer, "blown").booleanValue() ? 1 : 0);
        }
        if (InjectionUtil.getField(Boolean.class, VenueBeer.class, venueBeer, "locked") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, VenueBeer.class, venueBeer, "locked").booleanValue() ? 1 : 0);
        }
        if (InjectionUtil.getField(Boolean.class, VenueBeer.class, venueBeer, "purged") == null) {
            parcel.writeInt(-1);
        } else {
            parcel.writeInt(1);
            parcel.writeInt(InjectionUtil.getField(Boolean.class, VenueBeer.class, venueBeer, "purged").booleanValue() ? 1 : 0);
        }
    }

    @Override
    public int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public VenueBeerTimestampDTO getParcel() {
        return venueBeerTimestampDTO;
    }

    /**
     * Parcelable.Creator for this wrapper. createFromParcel delegates all decoding to the Parcel
     * constructor.
     */
    private static final class Creator implements Parcelable.Creator<VenueBeerTimestampDTO$$Parcelable> {

        @Override
        public VenueBeerTimestampDTO$$Parcelable createFromParcel(Parcel parcel) {
            return new VenueBeerTimestampDTO$$Parcelable(parcel);
        }

        @Override
        public VenueBeerTimestampDTO$$Parcelable[] newArray(int size) {
            // Returns an array of the requested size with every slot null, as Parcelable.Creator
            // expects for typed array reads.
            return new VenueBeerTimestampDTO$$Parcelable[size];
        }
    }
}
