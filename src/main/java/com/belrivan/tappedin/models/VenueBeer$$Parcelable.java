/*
 * Carries a VenueBeer through an Android Parcel, writing and reading its nine private fields by
 * name through InjectionUtil in one fixed order. Each nullable number or boolean is preceded by an
 * int marker: -1 for null, or 1 followed by the value, with booleans stored as 1 or 0. lastSeen
 * goes through writeString with no marker. The parcel constructor must read fields in exactly the
 * order writeToParcel writes them, and getParcel returns the wrapped object.
 */
package com.belrivan.tappedin.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

public class VenueBeer$$Parcelable implements Parcelable, ParcelWrapper<com.belrivan.tappedin.models.VenueBeer>
{
  /**
   * The wrapped model, set by either constructor and returned by getParcel.
   */
  private com.belrivan.tappedin.models.VenueBeer venueBeer$$0;

  /**
   * Rebuilds a VenueBeer in write order: untappdCheckinId, beerId, lastSeen, venueId, count, id,
   * blown, locked, purged. Any negative marker yields null; otherwise the next value is read.
   */
  public VenueBeer$$Parcelable(android.os.Parcel parcel$$8)
  {
    com.belrivan.tappedin.models.VenueBeer venueBeer$$2;
    Long long$$0;
    // This marker is read before the object exists, so the value is held in a local and set after
    // construction.
    int int$$1 = parcel$$8.readInt();
    if (int$$1 < 0)
    {
      long$$0 = null;
    }
    else
    {
      long$$0 = (parcel$$8.readLong());
    }
    // Uses the no-argument constructor and then sets private fields by name. Renaming a field in
    // VenueBeer requires renaming the matching string here and in writeToParcel.
    venueBeer$$2= new com.belrivan.tappedin.models.VenueBeer();
    InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "untappdCheckinId", long$$0);
    int int$$2 = parcel$$8.readInt();
    if (int$$2 < 0)
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "beerId", null);
    }
    else
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "beerId", (parcel$$8.readInt()));
    }
    // No marker here, because readString returns null when null was written.
    InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "lastSeen", (parcel$$8.readString()));
    int int$$3 = parcel$$8.readInt();
    if (int$$3 < 0)
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "venueId", null);
    }
    else
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "venueId", (parcel$$8.readInt()));
    }
    int int$$4 = parcel$$8.readInt();
    if (int$$4 < 0)
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "count", null);
    }
    else
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "count", (parcel$$8.readInt()));
    }
    int int$$5 = parcel$$8.readInt();
    if (int$$5 < 0)
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "id", null);
    }
    else
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "id", (parcel$$8.readInt()));
    }
    int int$$6 = parcel$$8.readInt();
    if (int$$6 < 0)
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "blown", null);
    }
    else
    {
      // Only a stored 1 reads back as true. The writer emits either 1 or 0.
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "blown", (parcel$$8.readInt() == 1));
    }
    int int$$7 = parcel$$8.readInt();
    if (int$$7 < 0)
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "locked", null);
    }
    else
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "locked", (parcel$$8.readInt() == 1));
    }
    int int$$8 = parcel$$8.readInt();
    if (int$$8 < 0)
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "purged", null);
    }
    else
    {
      InjectionUtil.setField(com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$2, "purged", (parcel$$8.readInt() == 1));
    }
    this.venueBeer$$0 = venueBeer$$2;
  }

  /**
   * Wraps an existing instance by reference for writing; nothing is read or copied.
   */
  public VenueBeer$$Parcelable(com.belrivan.tappedin.models.VenueBeer venueBeer$$3)
  {
    this.venueBeer$$0 = venueBeer$$3;
  }


  /**
   * Android looks up this static CREATOR field by name to unparcel the type.
   */
  public static final Creator CREATOR = new Creator();

  @Override
  public int describeContents() {
    // Returns 0 because the contents hold no file descriptors.
    return 0;
  }

  /**
   * Writes fields in the order the parcel constructor reads them. Example: with untappdCheckinId
   * null and beerId 42, it writes -1, then 1 and 42, then lastSeen.
   */
  @Override
  public void writeToParcel(android.os.Parcel parcel$$9, int flags)
  {
    // Each nullable field is fetched twice, once for the null test and once for the value.
    if ((InjectionUtil.getField(Long.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "untappdCheckinId")) == null)
    {
      parcel$$9.writeInt(-1);
    }
    else
    {
      parcel$$9.writeInt(1);
      parcel$$9.writeLong((InjectionUtil.getField(Long.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "untappdCheckinId")));
    }
    if ((InjectionUtil.getField(Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "beerId")) == null)
    {
      parcel$$9.writeInt(-1);
    }
    else
    {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt((InjectionUtil.getField(Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "beerId")));
    }
    // lastSeen has no marker because writeString encodes null itself.
    parcel$$9.writeString((InjectionUtil.getField(String.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "lastSeen")));
    if ((InjectionUtil.getField(Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "venueId")) == null)
    {
      parcel$$9.writeInt(-1);
    }
    else
    {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt((InjectionUtil.getField(Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "venueId")));
    }
    if ((InjectionUtil.getField(Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "count")) == null)
    {
      parcel$$9.writeInt(-1);
    }
    else
    {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt((InjectionUtil.getField(Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "count")));
    }
    if ((InjectionUtil.getField(Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "id")) == null)
    {
      parcel$$9.writeInt(-1);
    }
    else
    {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt((InjectionUtil.getField(Integer.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "id")));
    }
    if ((InjectionUtil.getField(Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "blown")) == null)
    {
      parcel$$9.writeInt(-1);
    }
    else
    {
      parcel$$9.writeInt(1);
      // After the presence marker, the boolean is written as 1 for true and 0 for false.
      parcel$$9.writeInt(((InjectionUtil.getField(Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "blown"))?1:0));
    }
    if ((InjectionUtil.getField(Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "locked")) == null)
    {
      parcel$$9.writeInt(-1);
    }
    else
    {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((InjectionUtil.getField(Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "locked"))?1:0));
    }
    if ((InjectionUtil.getField(Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "purged")) == null)
    {
      parcel$$9.writeInt(-1);
    }
    else
    {
      parcel$$9.writeInt(1);
      parcel$$9.writeInt(((InjectionUtil.getField(Boolean.class, com.belrivan.tappedin.models.VenueBeer.class, venueBeer$$0, "purged"))?1:0));
    }
  }

  @Override
  public com.belrivan.tappedin.models.VenueBeer getParcel() {
    return venueBeer$$0;
  }

  /**
   * Reached through CREATOR. createFromParcel delegates to the parcel constructor, and newArray
   * returns a typed array of the requested size with null entries.
   */
  private final static class Creator implements Parcelable.Creator<VenueBeer$$Parcelable> {
    @Override
    public VenueBeer$$Parcelable createFromParcel(android.os.Parcel parcel$$10) {
      return new VenueBeer$$Parcelable(parcel$$10);
    }

    @Override
    public VenueBeer$$Parcelable[] newArray(int size) {
      return new VenueBeer$$Parcelable[size];
    }
  }
}
