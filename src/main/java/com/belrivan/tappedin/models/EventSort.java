/*
 * Holds an Event together with an int header id and a section title. Until the setters are called,
 * headerId is 0 and sectionTitle and event are null.
 */
package com.belrivan.tappedin.models;

public class EventSort {
    private Event event;
    private int headerId;
    private String sectionTitle;

    public Event getEvent() {
        return event;
    }

    public void setEvent(Event event) {
        this.event = event;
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
