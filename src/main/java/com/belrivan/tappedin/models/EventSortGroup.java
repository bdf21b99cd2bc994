/*
 * Collects events under one venue name. The list starts empty, and getEvents returns the live
 * list, so a caller that changes it changes the group.
 */
package com.belrivan.tappedin.models;

import java.util.ArrayList;
import java.util.List;

/**
 * One venue's events, gathered before they are sorted by date.
 */
public class EventSortGroup {
    private String venueName;
    private List<Event> events = new ArrayList<Event>();

    public String getVenueName() {
        return venueName;
    }

    public void setVenueName(String venueName) {
        this.venueName = venueName;
    }

    public List<Event> getEvents() {
        return events;
    }

    public void addEvent(Event event) {
        events.add(event);
    }
}
