/*
 * Moves a Beer through an Android Parcel. writeToParcel reads each private Beer field by name
 * through InjectionUtil and writes it. The parcel constructor builds a fresh Beer and sets the
 * same fields back in the same order. Android rebuilds wrappers through the nested Creator, and
 * getParcel hands back the Beer inside.
 */
package com.belrivan.tappedin.models;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.InjectionUtil;
import org.parceler.ParcelWrapper;

/**
 * Parcelable wrapper for Beer, in the Beer layout that VenueBeerDTO$$Parcelable inlines: image,
 * untappdBeerId, abv, breweryState, name, style, breweryCountry, id, breweryName.
 */
public class Beer$$Parcelable implements Parcelable, ParcelWrapper<Beer> {

    public static final Creator CREATOR = new Creator();
    private Beer beer;

    /**
     * A Parcel stores no field names, so each read must mirror the write at the same position.
     * Swapping two reads of one type swaps their values, and a read of another type misreads every
     * value after it.
     */
    public Beer$$Parcelable(Parcel parcel) {
        beer = new Beer();
        InjectionUtil.setField(Beer.class, beer, "image", parcel.readString());
        InjectionUtil.setField(Beer.class, beer, "untappdBeerId", parcel.readLong());
        InjectionUtil.setField(Beer.class, beer, "abv", parcel.readFloat());
        InjectionUtil.setField(Beer.class, beer, "breweryState", parcel.readString());
        InjectionUtil.setField(Beer.class, beer, "name", parcel.readString());
        InjectionUtil.setField(Beer.class, beer, "style", parcel.readString());
        InjectionUtil.setField(Beer.class, beer, "breweryCountry", parcel.readString());
        InjectionUtil.setField(Beer.class, beer, "id", parcel.readInt());
        InjectionUtil.setField(Beer.class, beer, "breweryName", parcel.readString());
    }

    /**
     * Wraps an existing Beer for writing without copying it, so changes made to that Beer before
     * writing show up in the parcel.
     */
    public Beer$$Parcelable(Beer wrapped) {
        beer = wrapped;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(InjectionUtil.getField(String.class, Beer.class, beer, "image"));
        parcel.writeLong(InjectionUtil.getField(long.class, Beer.class, beer, "untappdBeerId"));
        parcel.writeFloat(InjectionUtil.getField(float.class, Beer.class, beer, "abv"));
        parcel.writeString(InjectionUtil.getField(String.class, Beer.class, beer, "breweryState"));
        parcel.writeString(InjectionUtil.getField(String.class, Beer.class, beer, "name"));
        parcel.writeString(InjectionUtil.getField(String.class, Beer.class, beer, "style"));
        parcel.writeString(InjectionUtil.getField(String.class, Beer.class, beer, "breweryCountry"));
        parcel.writeInt(InjectionUtil.getField(int.class, Beer.class, beer, "id"));
        parcel.writeString(InjectionUtil.getField(String.class, Beer.class, beer, "breweryName"));
    }

    @Override
    public int describeContents() {
        // Nothing with file descriptors is written, so no content flags are reported.
        return 0;
    }

    @Override
    public Beer getParcel() {
        return beer;
    }

    /**
     * Android reaches this through the public static CREATOR field when unparcelling; newArray
     * only sizes arrays of wrappers.
     */
    private static final class Creator implements Parcelable.Creator<Beer$$Parcelable> {

        @Override
        public Beer$$Parcelable createFromParcel(Parcel parcel) {
            return new Beer$$Parcelable(parcel);
        }

        @Override
        public Beer$$Parcelable[] newArray(int size) {
            return new Beer$$Parcelable[size];
        }
    }
}
