/*
 * Copies a VenueBeerDTOHolder into and out of an Android Parcel, including its list of
 * VenueBeerDTO entries and each entry's nested VenueBeer and Beer. writeToParcel walks the holder
 * top-down through writeVenueBeerDTO, writeVenueBeer and writeBeer. The Parcel constructor reads
 * the same values back through readVenueBeerDTO, readVenueBeer and readBeer in exactly the same
 * order, since a Parcel carries no field names. Every field is reached through InjectionUtil by
 * its name as a string, so those strings must match the model classes' declared fields. A nullable
 * value is preceded by an int marker: -1 for null, otherwise 1 followed by the value.
 */
package com.belrivan.tappedin.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelWrapper;

public class VenueBeerDTOHolder$$Parcelable implements Parcelable, ParcelWrapper<com.belrivan.tappedin.models.VenueBeerDTOHolder> {

    /**
     * Android finds this field by the name CREATOR when it rebuilds the wrapper from a Parcel.
     * createFromParcel hands the parcel to the reading constructor, and newArray only allocates an
     * empty array of the requested size.
     */
    public static final Parcelable.Creator<com.belrivan.tappedin.models.VenueBeerDTOHolder$$Parcelable> CREATOR
            = new Parcelable.Creator<com.belrivan.tappedin.models.VenueBeerDTOHolder$$Parcelable>() {
        public com.belrivan.tappedin.models.VenueBeerDTOHolder$$Parcelable createFromParcel(Parcel parcel) {
            return new com.belrivan.tappedin.models.VenueBeerDTOHolder$$Parcelable(parcel);
        }

        public com.belrivan.tappedin.models.VenueBeerDTOHolder$$Parcelable[] newArray(int size) {
            return new com.belrivan.tappedin.models.VenueBeerDTOHolder$$Parcelable[size];
        }
    };
    /**
     * The wrapped holder is built fresh by the Parcel constructor or is the caller's own object
     * passed to the other constructor. getParcel returns it unchanged.
     */
    private com.belrivan.tappedin.models.VenueBeerDTOHolder venueBeerDTOHolder$$0;

    /**
     * Rebuilds the holder in the order writeToParcel wrote it: refreshVenueBeers first, then the
     * beers list. Reading any value out of order shifts and corrupts every later read.
     */
    public VenueBeerDTOHolder$$Parcelable(Parcel parcel$$6) {
        venueBeerDTOHolder$$0 = new com.belrivan.tappedin.models.VenueBeerDTOHolder();
        // A negative marker means refreshVenueBeers was null. Otherwise the next int is 1 for
        // true, and any other value gives false.
        int int$$0 = parcel$$6.readInt();
        java.lang.Boolean boolean$$0 = int$$0 < 0 ? null : parcel$$6.readInt() == 1;
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTOHolder.class, venueBeerDTOHolder$$0, "refreshVenueBeers", boolean$$0);
        // int$$1 is either -1 for a null list or the element count. A count of 0 gives an empty,
        // non-null list.
        int int$$1 = parcel$$6.readInt();
        java.util.ArrayList arrayList$$0;
        if (int$$1 < 0) {
            arrayList$$0 = null;
        } else {
            arrayList$$0 = new java.util.ArrayList();
            for (int int$$2 = 0; int$$2 < int$$1; int$$2++) {
                com.belrivan.tappedin.models.VenueBeerDTO VenueBeerDTO$$0;
                // Each element has its own marker, so a null entry in the written list comes back
                // as null at the same index. Example: a two-element list whose second entry is
                // null is written as 2, 1, <entry fields>, -1, and it reads back as [entry, null].
                if (parcel$$6.readInt() == -1) {
                    VenueBeerDTO$$0 = null;
                } else {
                    VenueBeerDTO$$0 = readVenueBeerDTO(parcel$$6);
                }
                arrayList$$0.add(VenueBeerDTO$$0);
            }
        }
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTOHolder.class, venueBeerDTOHolder$$0, "beers", arrayList$$0);
    }

    /**
     * Wraps an existing holder without copying it, so any change made to that holder before
     * writeToParcel shows up in what is written.
     */
    public VenueBeerDTOHolder$$Parcelable(com.belrivan.tappedin.models.VenueBeerDTOHolder venueBeerDTOHolder$$2) {
        venueBeerDTOHolder$$0 = venueBeerDTOHolder$$2;
    }

    /**
     * Reads one VenueBeerDTO after the caller has already consumed its presence marker. timeStamp
     * and timezone use readString, which carries null by itself, so they need no marker. VenueBeer
     * and Beer each have their own -1/1 marker, which is read inside the conditional before the
     * nested reader runs.
     */
    private com.belrivan.tappedin.models.VenueBeerDTO readVenueBeerDTO(Parcel parcel$$0) {
        com.belrivan.tappedin.models.VenueBeerDTO venueBeerDTO$$0 = new com.belrivan.tappedin.models.VenueBeerDTO();
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "timeStamp", parcel$$0.readString());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "timezone", parcel$$0.readString());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "VenueBeer", (parcel$$0.readInt() == -1) ? null : readVenueBeer(parcel$$0));
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "Beer", (parcel$$0.readInt() == -1) ? null : readBeer(parcel$$0));
        return venueBeerDTO$$0;
    }

    /**
     * Reads the nine VenueBeer fields in the same order writeVenueBeer wrote them. Every field
     * except lastSeen is a boxed Long, Integer or Boolean preceded by a marker, and a negative
     * marker restores null without reading a value.
     */
    private com.belrivan.tappedin.models.VenueBeer readVenueBeer(Parcel parcel$$2) {
        com.belrivan.tappedin.models.VenueBeer venueBeer$$0 = new com.belrivan.tappedin.models.VenueBeer();
        int int$$1 = parcel$$2.readInt();
        java.lang.Long long$$0 = int$$1 < 0 ? null : parcel$$2.readLong();
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "untappdCheckinId", long$$0);
        int int$$2 = parcel$$2.readInt();
        java.lang.Integer integer$$1 = int$$2 < 0 ? null : parcel$$2.readInt();
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "beerId", integer$$1);
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "lastSeen", parcel$$2.readString());
        int int$$3 = parcel$$2.readInt();
        java.lang.Integer integer$$2 = int$$3 < 0 ? null : parcel$$2.readInt();
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "venueId", integer$$2);
        int int$$4 = parcel$$2.readInt();
        java.lang.Integer integer$$3 = int$$4 < 0 ? null : parcel$$2.readInt();
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "count", integer$$3);
        int int$$5 = parcel$$2.readInt();
        java.lang.Integer integer$$4 = int$$5 < 0 ? null : parcel$$2.readInt();
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "id", integer$$4);
        int int$$6 = parcel$$2.readInt();
        java.lang.Boolean boolean$$1 = int$$6 < 0 ? null : parcel$$2.readInt() == 1;
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "blown", boolean$$1);
        int int$$7 = parcel$$2.readInt();
        java.lang.Boolean boolean$$2 = int$$7 < 0 ? null : parcel$$2.readInt() == 1;
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "locked", boolean$$2);
        int int$$8 = parcel$$2.readInt();
        java.lang.Boolean boolean$$3 = int$$8 < 0 ? null : parcel$$2.readInt() == 1;
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "purged", boolean$$3);
        return venueBeer$$0;
    }

    /**
     * Reads Beer's fields with no markers. untappdBeerId, abv and id are raw long, float and int
     * values, and the strings rely on readString's own null handling; the order must match
     * writeBeer.
     */
    private com.belrivan.tappedin.models.Beer readBeer(Parcel parcel$$1) {
        com.belrivan.tappedin.models.Beer beer$$0 = new com.belrivan.tappedin.models.Beer();
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "image", parcel$$1.readString());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "untappdBeerId", parcel$$1.readLong());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "abv", parcel$$1.readFloat());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "breweryState", parcel$$1.readString());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "name", parcel$$1.readString());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "style", parcel$$1.readString());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "breweryCountry", parcel$$1.readString());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "id", parcel$$1.readInt());
        org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$0, "breweryName", parcel$$1.readString());
        return beer$$0;
    }

    /**
     * Returns 0 because nothing written into the parcel is a file descriptor.
     */
    public int describeContents() {
        return 0;
    }

    /**
     * Writes refreshVenueBeers and then the beers list, each prefixed by a marker or a count, and
     * the reading constructor consumes them in this same order. Example: refreshVenueBeers true
     * with an empty list writes the ints 1, 1, 0, while null for both writes -1, -1. The flags
     * argument is not used.
     */
    public void writeToParcel(Parcel parcel$$7, int flags) {
        if (org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeerDTOHolder.class, venueBeerDTOHolder$$0, "refreshVenueBeers") == null) {
            parcel$$7.writeInt(-1);
        } else {
            parcel$$7.writeInt(1);
            parcel$$7.writeInt(org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeerDTOHolder.class, venueBeerDTOHolder$$0, "refreshVenueBeers") ? 1 : 0);
        }
        if (org.parceler.InjectionUtil.getField(java.util.List.class, com.belrivan.tappedin.models.VenueBeerDTOHolder.class, venueBeerDTOHolder$$0, "beers") == null) {
            parcel$$7.writeInt(-1);
        } else {
            // For a non-null list, the element count takes the place of the 1 marker and tells the
            // reader how many entries follow.
            parcel$$7.writeInt(org.parceler.InjectionUtil.getField(java.util.List.class, com.belrivan.tappedin.models.VenueBeerDTOHolder.class, venueBeerDTOHolder$$0, "beers").size());
            for (com.belrivan.tappedin.models.VenueBeerDTO VenueBeerDTO$$1 : ((java.util.List<com.belrivan.tappedin.models.VenueBeerDTO>) org.parceler.InjectionUtil.getField(java.util.List.class, com.belrivan.tappedin.models.VenueBeerDTOHolder.class, venueBeerDTOHolder$$0, "beers"))) {
                if (VenueBeerDTO$$1 == null) {
                    parcel$$7.writeInt(-1);
                } else {
                    parcel$$7.writeInt(1);
                    writeVenueBeerDTO(VenueBeerDTO$$1, parcel$$7);
                }
            }
        }
    }

    /**
     * Writes timeStamp and timezone as plain strings, then VenueBeer and Beer, each as -1 when
     * null or as 1 followed by its fields. This order must match readVenueBeerDTO.
     */
    private void writeVenueBeerDTO(com.belrivan.tappedin.models.VenueBeerDTO VenueBeerDTO$$2, Parcel parcel$$8) {
        parcel$$8.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.VenueBeerDTO.class, VenueBeerDTO$$2, "timeStamp"));
        parcel$$8.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.VenueBeerDTO.class, VenueBeerDTO$$2, "timezone"));
        if (org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.VenueBeer.class, com.belrivan.tappedin.models.VenueBeerDTO.class, VenueBeerDTO$$2, "VenueBeer") == null) {
            parcel$$8.writeInt(-1);
        } else {
            parcel$$8.writeInt(1);
            writeVenueBeer(org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.VenueBeer.class, com.belrivan.tappedin.models.VenueBeerDTO.class, VenueBeerDTO$$2, "VenueBeer"), parcel$$8);
        }
        if (org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.Beer.class, com.belrivan.tappedin.models.VenueBeerDTO.class, VenueBeerDTO$$2, "Beer") == null) {
            parcel$$8.writeInt(-1);
        } else {
            parcel$$8.writeInt(1);
            writeBeer(org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.Beer.class, com.belrivan.tappedin.models.VenueBeerDTO.class, VenueBeerDTO$$2, "Beer"), parcel$$8);
        }
    }

    /**
     * Writes untappdCheckinId, beerId, lastSeen, venueId, count, id, blown, locked and purged in
     * that order. Each boxed value gets a marker, and Booleans are stored as the int 1 or 0 after
     * it. So a present false is written as 1, 0, and null is written as -1 alone.
     */
    private void writeVenueBeer(com.belrivan.tappedin.models.VenueBeer VenueBeer$$0, Parcel parcel$$3) {
        if (org.parceler.InjectionUtil.getField(java.lang.Long.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "untappdCheckinId") == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeLong(org.parceler.InjectionUtil.getField(java.lang.Long.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "untappdCheckinId"));
        }
        if (org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "beerId") == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "beerId"));
        }
        parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "lastSeen"));
        if (org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "venueId") == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "venueId"));
        }
        if (org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "count") == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "count"));
        }
        if (org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "id") == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "id"));
        }
        if (org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "blown") == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "blown") ? 1 : 0);
        }
        if (org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "locked") == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "locked") ? 1 : 0);
        }
        if (org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "purged") == null) {
            parcel$$3.writeInt(-1);
        } else {
            parcel$$3.writeInt(1);
            parcel$$3.writeInt(org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, VenueBeer$$0, "purged") ? 1 : 0);
        }
    }

    /**
     * Writes Beer's fields without markers, fetching untappdBeerId, abv and id as the primitive
     * types Long.TYPE, Float.TYPE and Integer.TYPE. The order must match readBeer.
     */
    private void writeBeer(com.belrivan.tappedin.models.Beer Beer$$0, Parcel parcel$$5) {
        parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, Beer$$0, "image"));
        parcel$$5.writeLong(org.parceler.InjectionUtil.getField(java.lang.Long.TYPE, com.belrivan.tappedin.models.Beer.class, Beer$$0, "untappdBeerId"));
        parcel$$5.writeFloat(org.parceler.InjectionUtil.getField(java.lang.Float.TYPE, com.belrivan.tappedin.models.Beer.class, Beer$$0, "abv"));
        parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, Beer$$0, "breweryState"));
        parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, Beer$$0, "name"));
        parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, Beer$$0, "style"));
        parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, Beer$$0, "breweryCountry"));
        parcel$$5.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.TYPE, com.belrivan.tappedin.models.Beer.class, Beer$$0, "id"));
        parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, Beer$$0, "breweryName"));
    }

    /**
     * Returns the wrapped holder, as the ParcelWrapper interface requires: the same instance given
     * to the wrapping constructor or built by the reading one.
     */
    public com.belrivan.tappedin.models.VenueBeerDTOHolder getParcel() {
        return venueBeerDTOHolder$$0;
    }
}
