/*
 * Holds a Beer together with an int header id and a section title. Until the setters are called,
 * headerId is 0 and sectionTitle and beer are null.
 */
package com.belrivan.tappedin.models;

public class BeerSort {
    private Beer beer;
    private int headerId;
    private String sectionTitle;

    public Beer getBeer() {
        return beer;
    }

    public void setBeer(Beer beer) {
        this.beer = beer;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getHeaderId() {
        return headerId;
    }

    public void setHeaderId(int headerId) {
        this.headerId = headerId;
    }
}
