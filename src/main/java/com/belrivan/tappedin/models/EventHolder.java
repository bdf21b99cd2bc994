/*
 * Gson wrapper for the reply's events array; getEvents returns null when the key was absent.
 */
package com.belrivan.tappedin.models;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class EventHolder {

    @SerializedName("events")
    private List<Event> events;

    public List<Event> getEvents() {
        return events;
    }

    public void setEvents(List<Event> events) {
        this.events = events;
    }
}
