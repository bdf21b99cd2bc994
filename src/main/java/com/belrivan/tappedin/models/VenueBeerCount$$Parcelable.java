/*
 * Converts a VenueBeerCount to and from an Android Parcel, and wraps the model so Parceler's
 * ParcelWrapper can hand it back through getParcel. writeToParcel writes three things in order: a
 * -1/1 presence marker followed by the nested Venue's fields, then beerCount as a Serializable,
 * then hasCurrentBeerMenu as an int. The Parcel constructor reads the same values in the same
 * order into a new VenueBeerCount. Every model field is read and written through InjectionUtil by
 * its string name, so the field names in the model and the strings here must agree. Android
 * rebuilds the wrapper through CREATOR on the receiving side.
 */
package com.belrivan.tappedin.models;

public class VenueBeerCount$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.belrivan.tappedin.models.VenueBeerCount>
{

  /**
   * The wrapped model, set by either constructor and returned by getParcel. writeToParcel reads
   * its field values at the moment of writing, so changes made after wrapping are the ones that
   * get written.
   */
  private com.belrivan.tappedin.models.VenueBeerCount venueBeerCount$$0;

  /**
   * Rebuilds a VenueBeerCount from a parcel positioned where writeToParcel began. Each read
   * consumes the next value, so the read order must match the write order exactly. Example: a
   * parcel holding -1, Integer 12 and 1 yields venue null, beerCount 12 and hasCurrentBeerMenu
   * true.
   */
  public VenueBeerCount$$Parcelable(android.os.Parcel parcel$$0) {
    com.belrivan.tappedin.models.VenueBeerCount venueBeerCount$$1 = new com.belrivan.tappedin.models.VenueBeerCount();
    com.belrivan.tappedin.models.Venue venue$$0;
    // The marker tells whether a Venue body follows. -1 means the venue was null and nothing more
    // was written for it, so no Venue fields are read.
    if (parcel$$0.readInt() == -1) {
      venue$$0 = null;
    } else {
      venue$$0 = readcom_belrivan_tappedin_models_Venue(parcel$$0);
    }
    // setField assigns the private field by its name. Renaming venue, beerCount or
    // hasCurrentBeerMenu in VenueBeerCount without updating these strings fails only at run time.
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerCount.class, venueBeerCount$$1, "venue", venue$$0);
    // readSerializable returns the concrete Number subclass that was written, such as Integer or
    // Double. A null beerCount comes back as null.
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerCount.class, venueBeerCount$$1, "beerCount", (java.lang.Number)parcel$$0.readSerializable());
    // Only the value 1 gives true; writeToParcel writes 1 or 0.
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerCount.class, venueBeerCount$$1, "hasCurrentBeerMenu", (parcel$$0.readInt() == 1));
    venueBeerCount$$0 = venueBeerCount$$1;
  }

  /**
   * Wraps an existing model for writing. The reference is stored as is, not copied.
   */
  public VenueBeerCount$$Parcelable(com.belrivan.tappedin.models.VenueBeerCount venueBeerCount$$2) {
    venueBeerCount$$0 = venueBeerCount$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    // A null venue writes only the -1 marker and no Venue fields, so the reader can tell null from
    // present and stays aligned for beerCount.
    if (org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.Venue.class, com.belrivan.tappedin.models.VenueBeerCount.class, venueBeerCount$$0, "venue") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      writecom_belrivan_tappedin_models_Venue(org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.Venue.class, com.belrivan.tappedin.models.VenueBeerCount.class, venueBeerCount$$0, "venue"), parcel$$1);
    }
    // beerCount is declared as the abstract Number, so it goes through writeSerializable, which
    // also carries null.
    parcel$$1.writeSerializable(org.parceler.InjectionUtil.getField(java.lang.Number.class, com.belrivan.tappedin.models.VenueBeerCount.class, venueBeerCount$$0, "beerCount"));
    // Stored as 1 or 0 to match the == 1 test in the Parcel constructor.
    parcel$$1.writeInt(org.parceler.InjectionUtil.getField(boolean.class, com.belrivan.tappedin.models.VenueBeerCount.class, venueBeerCount$$0, "hasCurrentBeerMenu") ? 1 : 0);
  }

  /**
   * Reads a Venue in exactly the order writecom_belrivan_tappedin_models_Venue writes it. Adding,
   * removing or reordering a field on one side only corrupts every read after it.
   */
  private com.belrivan.tappedin.models.Venue readcom_belrivan_tappedin_models_Venue(android.os.Parcel parcel$$2) {
    com.belrivan.tappedin.models.Venue venue$$1 = new com.belrivan.tappedin.models.Venue();
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "country", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "untappdVenueId", (java.lang.Number)parcel$$2.readSerializable());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "address", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "distance", (java.lang.Number)parcel$$2.readSerializable());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "city", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "latitude", (java.lang.Number)parcel$$2.readSerializable());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "postalCode", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "beerSeenDays", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "modifiedOn", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "twitter", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "foursquarePhotoPrefix", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "countryCode", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "name", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "timeOffsetSec", (java.lang.Number)parcel$$2.readSerializable());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "foursquareVenueId", parcel$$2.readString());
    // id is a primitive int with no presence marker, unlike the Number fields around it, so it
    // always reads back with a value.
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "id", parcel$$2.readInt());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "state", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "foursquarePhotoSuffix", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "timezoneAbbr", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "dataLoadStatus", parcel$$2.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Venue.class, venue$$1, "longitude", (java.lang.Number)parcel$$2.readSerializable());
    return venue$$1;
  }

  /**
   * Writes each Venue field in the order readcom_belrivan_tappedin_models_Venue reads it. Strings
   * use writeString, Number fields use writeSerializable so their concrete type and null survive,
   * and the int id uses writeInt.
   */
  private void writecom_belrivan_tappedin_models_Venue(com.belrivan.tappedin.models.Venue venue$$2, android.os.Parcel parcel$$3) {
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "country"));
    parcel$$3.writeSerializable(org.parceler.InjectionUtil.getField(java.lang.Number.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "untappdVenueId"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "address"));
    parcel$$3.writeSerializable(org.parceler.InjectionUtil.getField(java.lang.Number.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "distance"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "city"));
    parcel$$3.writeSerializable(org.parceler.InjectionUtil.getField(java.lang.Number.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "latitude"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "postalCode"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "beerSeenDays"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "modifiedOn"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "twitter"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "foursquarePhotoPrefix"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "countryCode"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "name"));
    parcel$$3.writeSerializable(org.parceler.InjectionUtil.getField(java.lang.Number.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "timeOffsetSec"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "foursquareVenueId"));
    // getField with int.class returns the primitive id, written without a marker.
    parcel$$3.writeInt(org.parceler.InjectionUtil.getField(int.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "id"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "state"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "foursquarePhotoSuffix"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "timezoneAbbr"));
    parcel$$3.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "dataLoadStatus"));
    parcel$$3.writeSerializable(org.parceler.InjectionUtil.getField(java.lang.Number.class, com.belrivan.tappedin.models.Venue.class, venue$$2, "longitude"));
  }

  @Override
  public com.belrivan.tappedin.models.VenueBeerCount getParcel() {
    // Returns the wrapped model itself, whether it came from a parcel or from the wrapping
    // constructor.
    return venueBeerCount$$0;
  }

  /**
   * Android locates the Creator through a public static field named CREATOR when it unparcels this
   * type.
   */
  public static final Creator$$4 CREATOR = new Creator$$4();

  private static final class Creator$$4 implements android.os.Parcelable.Creator<VenueBeerCount$$Parcelable> {
    @Override
    public VenueBeerCount$$Parcelable createFromParcel(android.os.Parcel parcel$$4) {
      // Delegates to the Parcel constructor, which does all of the field reading.
      return new VenueBeerCount$$Parcelable(parcel$$4);
    }

    @Override
    public VenueBeerCount$$Parcelable[] newArray(int size) {
      // Only allocates the array; every slot starts as null.
      return new VenueBeerCount$$Parcelable[size];
    }
  }
}
