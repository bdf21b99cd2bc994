/*
 * Converts a VenueBeerDTO to and from an Android Parcel for Parceler's ParcelWrapper.
 * writeToParcel writes timeStamp and timezone, then the nested VenueBeer and Beer, each preceded
 * by a -1/1 presence marker; the Parcel constructor reads them back in that order into a new
 * VenueBeerDTO. The VenueBeer helpers give each boxed field its own marker so that nulls survive,
 * while the Beer helpers write primitives without markers. All fields are reached through
 * InjectionUtil by their string names, and each read helper must consume exactly what its matching
 * write helper produced.
 */
package com.belrivan.tappedin.models;

public class VenueBeerDTO$$Parcelable
    implements android.os.Parcelable, org.parceler.ParcelWrapper<com.belrivan.tappedin.models.VenueBeerDTO>
{

  /**
   * The wrapped model, set by either constructor and returned by getParcel. writeToParcel reads
   * its fields at the moment of writing.
   */
  private com.belrivan.tappedin.models.VenueBeerDTO venueBeerDTO$$0;

  /**
   * Reads in writeToParcel's order: two Strings, then VenueBeer, then Beer. Example: a DTO whose
   * nested objects are both null leaves two strings followed by -1 and -1, and reads back with
   * VenueBeer and Beer null.
   */
  public VenueBeerDTO$$Parcelable(android.os.Parcel parcel$$0) {
    com.belrivan.tappedin.models.VenueBeerDTO venueBeerDTO$$1 = new com.belrivan.tappedin.models.VenueBeerDTO();
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$1, "timeStamp", parcel$$0.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$1, "timezone", parcel$$0.readString());
    com.belrivan.tappedin.models.VenueBeer VenueBeer$$0;
    // -1 means no VenueBeer body was written, so none is read. Any other marker value is treated
    // as present.
    if (parcel$$0.readInt() == -1) {
      VenueBeer$$0 = null;
    } else {
      VenueBeer$$0 = readcom_belrivan_tappedin_models_VenueBeer(parcel$$0);
    }
    // The model's fields are named VenueBeer and Beer with capital letters, and these strings must
    // match them exactly.
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$1, "VenueBeer", VenueBeer$$0);
    com.belrivan.tappedin.models.Beer Beer$$0;
    if (parcel$$0.readInt() == -1) {
      Beer$$0 = null;
    } else {
      Beer$$0 = readcom_belrivan_tappedin_models_Beer(parcel$$0);
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$1, "Beer", Beer$$0);
    venueBeerDTO$$0 = venueBeerDTO$$1;
  }

  /**
   * Wraps an existing model for writing. The reference is stored, not copied.
   */
  public VenueBeerDTO$$Parcelable(com.belrivan.tappedin.models.VenueBeerDTO venueBeerDTO$$2) {
    venueBeerDTO$$0 = venueBeerDTO$$2;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(android.os.Parcel parcel$$1, int flags) {
    parcel$$1.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "timeStamp"));
    parcel$$1.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "timezone"));
    // A null nested object writes only the -1 marker. This keeps the Beer marker at the position
    // the reader expects next.
    if (org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.VenueBeer.class, com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "VenueBeer") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      writecom_belrivan_tappedin_models_VenueBeer(org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.VenueBeer.class, com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "VenueBeer"), parcel$$1);
    }
    if (org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.Beer.class, com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "Beer") == null) {
      parcel$$1.writeInt(-1);
    } else {
      parcel$$1.writeInt(1);
      writecom_belrivan_tappedin_models_Beer(org.parceler.InjectionUtil.getField(com.belrivan.tappedin.models.Beer.class, com.belrivan.tappedin.models.VenueBeerDTO.class, venueBeerDTO$$0, "Beer"), parcel$$1);
    }
  }

  /**
   * Each boxed field is preceded by a marker. A negative marker means null and no value follows,
   * so the next read belongs to the next field. The order is untappdCheckinId, beerId, lastSeen,
   * venueId, count, id, blown, locked, purged. lastSeen is a String and has no marker, because
   * readString carries null itself.
   */
  private com.belrivan.tappedin.models.VenueBeer readcom_belrivan_tappedin_models_VenueBeer(android.os.Parcel parcel$$2) {
    com.belrivan.tappedin.models.VenueBeer venueBeer$$1 = new com.belrivan.tappedin.models.VenueBeer();
    java.lang.Long untappdCheckinId$$1;
    if (parcel$$2.readInt() < 0) {
      untappdCheckinId$$1 = null;
    } else {
      // untappdCheckinId is a Long, so its value is read with readLong. Reading it with readInt
      // would shift every later field.
      untappdCheckinId$$1 = parcel$$2.readLong();
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "untappdCheckinId", untappdCheckinId$$1);
    java.lang.Integer beerId$$1;
    if (parcel$$2.readInt() < 0) {
      beerId$$1 = null;
    } else {
      beerId$$1 = parcel$$2.readInt();
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "beerId", beerId$$1);
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "lastSeen", parcel$$2.readString());
    java.lang.Integer venueId$$1;
    if (parcel$$2.readInt() < 0) {
      venueId$$1 = null;
    } else {
      venueId$$1 = parcel$$2.readInt();
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "venueId", venueId$$1);
    java.lang.Integer count$$1;
    if (parcel$$2.readInt() < 0) {
      count$$1 = null;
    } else {
      count$$1 = parcel$$2.readInt();
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "count", count$$1);
    java.lang.Integer id$$1;
    if (parcel$$2.readInt() < 0) {
      id$$1 = null;
    } else {
      id$$1 = parcel$$2.readInt();
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "id", id$$1);
    java.lang.Boolean blown$$1;
    // A Boolean takes two ints: the marker, then 1 or 0. Example: blown = false writes 1, 0 and
    // reads back false; blown = null writes -1 only and reads back null.
    if (parcel$$2.readInt() < 0) {
      blown$$1 = null;
    } else {
      blown$$1 = (parcel$$2.readInt() == 1);
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "blown", blown$$1);
    java.lang.Boolean locked$$1;
    if (parcel$$2.readInt() < 0) {
      locked$$1 = null;
    } else {
      locked$$1 = (parcel$$2.readInt() == 1);
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "locked", locked$$1);
    java.lang.Boolean purged$$1;
    if (parcel$$2.readInt() < 0) {
      purged$$1 = null;
    } else {
      purged$$1 = (parcel$$2.readInt() == 1);
    }
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$1, "purged", purged$$1);
    return venueBeer$$1;
  }

  /**
   * untappdBeerId, abv and id are read with readLong, readFloat and readInt without markers, so
   * they always come back with a value. The String fields carry their own nulls.
   */
  private com.belrivan.tappedin.models.Beer readcom_belrivan_tappedin_models_Beer(android.os.Parcel parcel$$3) {
    com.belrivan.tappedin.models.Beer beer$$1 = new com.belrivan.tappedin.models.Beer();
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "image", parcel$$3.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "untappdBeerId", parcel$$3.readLong());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "abv", parcel$$3.readFloat());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "breweryState", parcel$$3.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "name", parcel$$3.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "style", parcel$$3.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "breweryCountry", parcel$$3.readString());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "id", parcel$$3.readInt());
    org.parceler.InjectionUtil.setField(com.belrivan.tappedin.models.Beer.class, beer$$1, "breweryName", parcel$$3.readString());
    return beer$$1;
  }

  /**
   * Mirrors readcom_belrivan_tappedin_models_VenueBeer. For each boxed field it writes -1 when the
   * field is null, otherwise 1 followed by the value. Each present value is fetched by a second
   * getField call after the null test.
   */
  private void writecom_belrivan_tappedin_models_VenueBeer(com.belrivan.tappedin.models.VenueBeer venueBeer$$2, android.os.Parcel parcel$$4) {
    if (org.parceler.InjectionUtil.getField(java.lang.Long.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "untappdCheckinId") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeLong(org.parceler.InjectionUtil.getField(java.lang.Long.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "untappdCheckinId"));
    }
    if (org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "beerId") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "beerId"));
    }
    parcel$$4.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "lastSeen"));
    if (org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "venueId") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "venueId"));
    }
    if (org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "count") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "count"));
    }
    if (org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "id") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(org.parceler.InjectionUtil.getField(java.lang.Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "id"));
    }
    if (org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "blown") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      // Written as 1 or 0 so that the reader's == 1 test restores the value.
      parcel$$4.writeInt(org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "blown") ? 1 : 0);
    }
    if (org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "locked") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "locked") ? 1 : 0);
    }
    if (org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "purged") == null) {
      parcel$$4.writeInt(-1);
    } else {
      parcel$$4.writeInt(1);
      parcel$$4.writeInt(org.parceler.InjectionUtil.getField(java.lang.Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "purged") ? 1 : 0);
    }
  }

  /**
   * Writes Beer in the order readcom_belrivan_tappedin_models_Beer reads it. getField with
   * long.class, float.class and int.class returns primitives, so these fields have no null case.
   */
  private void writecom_belrivan_tappedin_models_Beer(com.belrivan.tappedin.models.Beer beer$$2, android.os.Parcel parcel$$5) {
    parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "image"));
    parcel$$5.writeLong(org.parceler.InjectionUtil.getField(long.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "untappdBeerId"));
    parcel$$5.writeFloat(org.parceler.InjectionUtil.getField(float.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "abv"));
    parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "breweryState"));
    parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "name"));
    parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "style"));
    parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "breweryCountry"));
    parcel$$5.writeInt(org.parceler.InjectionUtil.getField(int.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "id"));
    parcel$$5.writeString(org.parceler.InjectionUtil.getField(java.lang.String.class, com.belrivan.tappedin.models.Beer.class, beer$$2, "breweryName"));
  }

  @Override
  public com.belrivan.tappedin.models.VenueBeerDTO getParcel() {
    // Returns the wrapped model itself, whether it came from a parcel or from the wrapping
    // constructor.
    return venueBeerDTO$$0;
  }

  /**
   * Android locates the Creator through a public static field named CREATOR when it unparcels this
   * type.
   */
  public static final Creator$$5 CREATOR = new Creator$$5();

  private static final class Creator$$5 implements android.os.Parcelable.Creator<VenueBeerDTO$$Parcelable> {
    @Override
    public VenueBeerDTO$$Parcelable createFromParcel(android.os.Parcel parcel$$6) {
      // Delegates to the Parcel constructor, which does all of the field reading.
      return new VenueBeerDTO$$Parcelable(parcel$$6);
    }

    @Override
    public VenueBeerDTO$$Parcelable[] newArray(int size) {
      // Only allocates the array; every slot starts as null.
      return new VenueBeerDTO$$Parcelable[size];
    }
  }
}
