/*
 * Checks the sorting layer without the UI. Gson builds Beer and Event models from small JSON
 * strings, and SortHelper.handleBeerSort and handleEventSort turn them into sectioned rows. Each
 * row is flattened to "title#headerId name", so a whole ordering compares as one string. The event
 * test moves the default time zone so that the current moment falls near 1 AM, and tearDown
 * restores the zone captured when the instance was built.
 */
package com.belrivan.tappedin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.belrivan.tappedin.helpers.SortHelper;
import com.belrivan.tappedin.models.Beer;
import com.belrivan.tappedin.models.BeerSort;
import com.belrivan.tappedin.models.BeersHolder;
import com.belrivan.tappedin.models.Event;
import com.belrivan.tappedin.models.EventSort;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

/** SortHelper's sections and orders for the Beers and Events tabs. */
public class MainListsSortTest {

    /**
     * One shared Gson. Gson's fromJson reads leniently, so it accepts the unquoted keys and
     * single-quoted values that the beer and event builders produce.
     */
    private static final Gson GSON = new Gson();
    /**
     * Captured at construction, before any test changes the default zone; JUnit 4 builds a fresh
     * instance for each test, so each test saves its own starting zone.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void tearDown() {
        TimeZone.setDefault(zone);
    }

    @Test
    public void beersAreSectionedByBreweryOriginStyleOrAbvWithSubscribedFirst() {
        // With no sort key, rows follow brewery name alphabetically and each distinct brewery
        // takes the next header id, so both Stumptown beers share id 4.
        assertEquals("[Brauerei Sonnenberg#1 Helles Gold, Brouwerij De Klok#2 Abbey Tripel, Gorge Works#3 Cascade Sour, "
                + "Stumptown Brewing#4 Forest Park Porter, Stumptown Brewing#4 Willamette Pale Ale]", beers(null, false));
        // Origin titles join country and state with a comma; Belgium, whose state is empty, shows
        // only the country, and the three OR beers share one section.
        assertEquals("[Belgium#1 Abbey Tripel, Germany, Bavaria#2 Helles Gold, United States, OR#3 Cascade Sour, "
                + "United States, OR#3 Forest Park Porter, United States, OR#3 Willamette Pale Ale]", beers("Origin", false));
        assertEquals("[Pale Ale#1 Helles Gold, Pale Ale#1 Willamette Pale Ale, Porter#2 Forest Park Porter, "
                + "Sour#3 Cascade Sour, Tripel#4 Abbey Tripel]", beers("Style", false));
        // ABV sections are whole-percent bands from highest down, so 5.95, 5.4 and 5.0 all land in
        // "5% - 5.9%" and 4.99 in "4% - 4.9%"; the subscribed beer leads with header id -1
        // whatever its ABV.
        assertEquals("[Subscribed#-1 Summit Stout, 9% - 9.9%#1 Abbey Tripel, 5% - 5.9%#2 Forest Park Porter, "
                + "5% - 5.9%#2 Willamette Pale Ale, 5% - 5.9%#2 Helles Gold, 4% - 4.9%#3 Cascade Sour]", beers("ABV", true));
    }

    @Test
    public void eventsAreGroupedByNearestVenueOrByDayWithTodayMarked() {
        // A zone where it is now about 1 AM, so "now + 2 hours" is still today.
        TimeZone.setDefault(new SimpleTimeZone((int) (3600000 - System.currentTimeMillis() % 86400000), "1AM"));
        // Epoch seconds, the unit used for startTime and for getDate.
        long now = System.currentTimeMillis() / 1000;
        List<Event> events = new ArrayList<Event>(Arrays.asList(
                event("Tap Takeover", "Rose City", 0.5, now + 7200), event("Trivia", "Alberta", 3.39, now),
                event("Cask Night", "Rose City", 0.5, now + 3600), event("Release", "Gorge", 57.8, now + 2 * 86400)));
        // With no key, events group by venue in distance order, and the two Rose City events share
        // id 1 with the earlier one (now + 1h) first.
        assertEquals("[Rose City (0.50 miles)#1 Cask Night, Rose City (0.50 miles)#1 Tap Takeover, "
                + "Alberta (3.39 miles)#2 Trivia, Gorge (57.80 miles)#3 Release]", events(events, null));
        String today = SortHelper.getDate(now, "MM/dd/yyyy");
        String later = SortHelper.getDate(now + 2 * 86400, "MM/dd/yyyy");
        // Date sections order by start time: Trivia (now), Cask Night (+1h) and Tap Takeover (+2h)
        // all fall today in the 1 AM zone, and Release, two days on, gets id 2.
        assertEquals("[" + today + "#1 Trivia, " + today + "#1 Cask Night, " + today + "#1 Tap Takeover, "
                + later + "#2 Release]", events(events, "Date"));
        // Today's title is the 10-character date followed by " (Today)".
        assertEquals(today.substring(0, 10) + " (Today)", today);
        // A date that is not today carries no suffix and stays at exactly 10 characters.
        assertEquals(10, later.length());

        // The same day of the year, a year ago, is not today.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_YEAR);
        c.add(Calendar.YEAR, -1);
        // Setting DAY_OF_YEAR after going back a year keeps the same day number last year, so the
        // timestamp differs from today only in its year and must not be marked as today.
        c.set(Calendar.DAY_OF_YEAR, day);
        assertFalse(SortHelper.getDate(c.getTimeInMillis() / 1000, "MM/dd/yyyy").endsWith("(Today)"));
    }

    /** Section title, header id and name of each row that handleBeerSort gives for five beers (and a subscribed one). */
    private static String beers(String sortBy, boolean subscribed) {
        BeersHolder holder = new BeersHolder();
        holder.setBeers(new ArrayList<Beer>(Arrays.asList(
                beer("Stumptown Brewing", "Willamette Pale Ale", "United States", "OR", "Pale Ale", 5.4),
                beer("Stumptown Brewing", "Forest Park Porter", "United States", "OR", "Porter", 5.95),
                beer("Brouwerij De Klok", "Abbey Tripel", "Belgium", "", "Tripel", 9.0),
                beer("Gorge Works", "Cascade Sour", "United States", "OR", "Sour", 4.99),
                beer("Brauerei Sonnenberg", "Helles Gold", "Germany", "Bavaria", "Pale Ale", 5.0))));
        // Subscriptions are set only when asked for and are left unset in the other cases.
        if (subscribed) {
            holder.setBeerSubscriptions(Arrays.asList(beer("Rocky Ridge Brewery", "Summit Stout", "United States", "CO", "Stout", 8.1)));
        }
        List<String> rows = new ArrayList<String>();
        for (BeerSort s : SortHelper.handleBeerSort(holder, sortBy)) {
            // Flattened to the title#headerId name form that the expected strings use.
            rows.add(s.getSectionTitle() + "#" + s.getHeaderId() + " " + s.getBeer().getName());
        }
        return rows.toString();
    }

    private static Beer beer(String brewery, String name, String country, String state, String style, double abv) {
        // abv goes in through %s, so 5.95 stays 5.95 and 9.0 stays 9.0 as a JSON number.
        return GSON.fromJson(String.format("{breweryName:'%s',name:'%s',breweryCountry:'%s',breweryState:'%s',style:'%s',abv:%s}",
                brewery, name, country, state, style, abv), Beer.class);
    }

    private static String events(List<Event> events, String sortBy) {
        List<String> rows = new ArrayList<String>();
        for (EventSort s : SortHelper.handleEventSort(events, sortBy)) {
            rows.add(s.getSectionTitle() + "#" + s.getHeaderId() + " " + s.getEvent().getEventName());
        }
        return rows.toString();
    }

    private static Event event(String name, String venue, double distance, long start) {
        // startTime is in epoch seconds, matching now = currentTimeMillis / 1000 in the event
        // test.
        return GSON.fromJson(String.format("{eventName:'%s',venueName:'%s',distance:%s,startTime:%d}", name, venue, distance, start), Event.class);
    }
}
