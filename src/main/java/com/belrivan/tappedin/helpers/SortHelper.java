/*
 * Turns lists of events, beers and venue-beer records into flat, sectioned lists for display. Each
 * public method first sorts its input in place by the key that sortByDir selects. It then walks
 * the sorted list once and wraps every item in a sort entry that carries a section title and a
 * header id. A new header id is issued whenever the title differs from the previous item's, so
 * sections are runs of consecutive items and ids rise by one per section. getDate and
 * sortEventsByDate serve both event modes, and beer lists also get their subscribed beers placed
 * first under a fixed header.
 */
package com.belrivan.tappedin.helpers;

import com.belrivan.tappedin.models.Beer;
import com.belrivan.tappedin.models.BeerSort;
import com.belrivan.tappedin.models.BeersHolder;
import com.belrivan.tappedin.models.Event;
import com.belrivan.tappedin.models.EventSort;
import com.belrivan.tappedin.models.EventSortGroup;
import com.belrivan.tappedin.models.VenueBeerDTO;
import com.belrivan.tappedin.models.VenueBeerDTOSort;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Every method is static and keeps its working state in locals, including a fresh SimpleDateFormat
 * per call, so calls do not share state.
 */
public class SortHelper {
    /**
     * Returns one EventSort per event, in display order; an empty events list gives an empty
     * result in every mode.
     */
    public static List<EventSort> handleEventSort(List<Event> events, String sortByDir) {
        String sectionTitle = "";
        List<EventSort> eventSorted = new ArrayList<EventSort>();
        int sectionHeaderId = 0;
        // Venue mode, also taken when sortByDir is null: events are ordered nearest first, grouped
        // by venue, and each venue's events are then ordered by start time.
        if (sortByDir == null || sortByDir == "Venue") {
            // Sorts the caller's list itself, so the caller sees the new order; Collections.sort
            // is stable, so events at equal distance keep their incoming order.
            Collections.sort(events, new Comparator<Event>() {
                @Override
                public int compare(Event e1, Event e2) {
                    return e1.getDistance() == e2.getDistance() ? 0 : e1.getDistance() > e2.getDistance() ? 1 : -1;
                }
            });
            List<EventSortGroup> eventSortGrouped = new ArrayList<EventSortGroup>();
            EventSortGroup eventSortGroup = null;
            // Groups runs of consecutive events whose venue names match ignoring case; a venue
            // name that reappears after a different one starts a second group further down.
            for (Event e : events){
                if (sectionTitle.compareToIgnoreCase(e.getVenueName()) != 0){
                    eventSortGroup = new EventSortGroup();
                    sectionTitle = e.getVenueName();
                    eventSortGroup.setVenueName(sectionTitle);
                    eventSortGrouped.add(eventSortGroup);
                }
                eventSortGroup.addEvent(e);
            }
            for (EventSortGroup eSortGroup : eventSortGrouped){
                // Reorders each group's own event list by start time before it is emitted, so
                // events are chronological within a venue while the venues stay in distance order.
                sortEventsByDate(eSortGroup.getEvents());
                for(Event e : eSortGroup.getEvents()){
                    // The title carries the distance to two decimals, e.g. a venue at 1.5 miles
                    // reads "Taproom (1.50 miles)", so events of one venue with different
                    // distances fall under separate headers.
                    String venueName = String.format("%s (%.2f miles)", e.getVenueName(), e.getDistance());
                    if (sectionTitle.compareToIgnoreCase(venueName) != 0){
                        sectionTitle = venueName;
                        sectionHeaderId++;
                    }
                    EventSort eventSort = new EventSort();
                    eventSort.setSectionTitle(sectionTitle);
                    eventSort.setHeaderId(sectionHeaderId);
                    eventSort.setEvent(e);
                    eventSorted.add(eventSort);
                }
            }
        } else if (sortByDir == "Date"){
            // Date mode: sorts the caller's list by start time and starts a new header whenever
            // the formatted day changes, so each calendar day forms one section.
            sortEventsByDate(events);
            for (Event e : events){
                // The title may end in " (Today)" from getDate, giving "MM/dd/yyyy (Today)" for
                // the current day, which then differs from the plain form of other days.
                String startDateFormatted = getDate(e.getStartTime(), "MM/dd/yyyy");
                if (sectionTitle.compareToIgnoreCase(startDateFormatted) != 0){
                    sectionTitle = startDateFormatted;
                    sectionHeaderId++;
                }
                EventSort eventSort = new EventSort();
                eventSort.setSectionTitle(sectionTitle);
                eventSort.setHeaderId(sectionHeaderId);
                eventSort.setEvent(e);
                eventSorted.add(eventSort);
            }
        }
        // When neither branch is taken, the list comes back empty and the input is left in its
        // original order.
        return eventSorted;
    }

    /**
     * Expects unixTime in seconds and multiplies it by 1000 for Calendar's milliseconds, formats
     * it with the given pattern, and appends " (Today)" when it falls on the current day; both
     * days are read in the default time zone when the method runs.
     */
    public static String getDate(long unixTime, String dateFormat){
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar =  Calendar.getInstance();
        int todayYear = calendar.get(Calendar.YEAR);
        // Today's year and day are read before setTimeInMillis overwrites the same Calendar with
        // the event time; reversing the order would compare the event with itself.
        int todayDate = calendar.get(Calendar.DAY_OF_YEAR);
        calendar.setTimeInMillis(unixTime*1000);
        int eventYear = calendar.get(Calendar.YEAR);
        int eventDate = calendar.get(Calendar.DAY_OF_YEAR);
        String dateTime = formatter.format(calendar.getTime());
        // Both year and day of year must match, because day 45 of last year has the same
        // DAY_OF_YEAR value as day 45 of this year.
        if (todayYear == eventYear && todayDate == eventDate) {
            dateTime += " (Today)";
        }
        return dateTime;
    }

    /**
     * Ascending by start time; the stable sort keeps equal start times in their existing order,
     * which inside a venue group is the distance order.
     */
    private static void sortEventsByDate(List<Event> events){
        Collections.sort(events, new Comparator<Event>() {
            @Override
            public int compare(Event e1, Event e2) {
                return e1.getStartTime() == e2.getStartTime() ? 0 : e1.getStartTime() > e2.getStartTime() ? 1 : -1;
            }
        });
    }

    /**
     * Sorts the list returned by beers.getBeers() in place, builds one BeerSort per beer under the
     * chosen grouping, and then puts the subscribed beers ahead of them.
     */
    public static List<BeerSort> handleBeerSort(BeersHolder beers, String sortByDir) {
        String sectionTitle = "";
        List<BeerSort> beerSorted = new ArrayList<BeerSort>();

        if (sortByDir == null || sortByDir == "Venue") {
            // Sorts by the combined brewery-beer key but cuts sections on brewery name alone, so a
            // brewery's section stays in one piece only while that key keeps its beers together.
            Collections.sort(beers.getBeers(), new Comparator<Beer>() {
                @Override
                public int compare(Beer b1, Beer b2) {
                    return b1.getBreweryBeerName().compareToIgnoreCase(b2.getBreweryBeerName());
                }
            });
            int sectionHeaderId = 0;
            for (Beer beer : beers.getBeers()) {
                BeerSort beerSort = new BeerSort();
                if (sectionTitle.compareToIgnoreCase(beer.getBreweryName()) != 0) {
                    sectionTitle = beer.getBreweryName();
                    sectionHeaderId++;
                }
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSort.setBeer(beer);
                beerSorted.add(beerSort);
            }
        }
        else if (sortByDir == "Origin") {
            Collections.sort(beers.getBeers(), new Comparator<Beer>() {
                @Override
                public int compare(Beer b1, Beer b2) {
                    // Origin is compared first and the name only within one origin, so an origin
                    // that starts with another's name still sorts as a section of its own.
                    int byOrigin = b1.getBreweryCountryState().compareToIgnoreCase(b2.getBreweryCountryState());
                    return byOrigin != 0 ? byOrigin : b1.getName().compareToIgnoreCase(b2.getName());
                }
            });
            int sectionHeaderId = 0;
            for (Beer beer : beers.getBeers()) {
                // Headers follow the comparator's primary key, so each origin produces exactly one
                // run and one header id.
                if (sectionTitle.compareToIgnoreCase(beer.getBreweryCountryState()) != 0) {
                    sectionTitle = beer.getBreweryCountryState();
                    sectionHeaderId++;
                }
                BeerSort beerSort = new BeerSort();
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSort.setBeer(beer);
                beerSorted.add(beerSort);
            }
        } else if (sortByDir == "Style") {
            Collections.sort(beers.getBeers(), new Comparator<Beer>() {
                @Override
                public int compare(Beer b1, Beer b2) {
                    String b1StyleBeerName = b1.getStyle() + " " + b1.getName();
                    String b2StyleBeerName = b2.getStyle() + " " + b2.getName();
                    return b1StyleBeerName.compareToIgnoreCase(b2StyleBeerName);
                }
            });
            int sectionHeaderId = 0;
            for (Beer beer : beers.getBeers()) {
                // Headers change on style only, so every beer of one style shares a section
                // whatever its name.
                if (sectionTitle.compareToIgnoreCase(beer.getStyle()) != 0) {
                    sectionTitle = beer.getStyle();
                    sectionHeaderId++;
                }
                BeerSort beerSort = new BeerSort();
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSort.setBeer(beer);
                beerSorted.add(beerSort);
            }
        } else if (sortByDir == "ABV") {
            Collections.sort(beers.getBeers(), new Comparator<Beer>() {
                @Override
                public int compare(Beer b1, Beer b2) {
                    float abv1 = b1.getAbv();
                    float abv2 = b2.getAbv();
                    // Descending: the higher ABV compares as smaller, so 7.2 sorts ahead of 5.4.
                    return abv1 == abv2 ? 0 : abv2 > abv1 ? 1 : -1;
                }
            });
            int sectionTitleABV = 0;
            int sectionHeaderId = 0;
            for (Beer beer : beers.getBeers()) {
                // Sections are whole-percent bands made by truncating the ABV: 6.8 and 6.1 both
                // give 6 and land under "6% - 6.9%", and the descending order runs the bands from
                // strongest down.
                if ((int) beer.getAbv() != sectionTitleABV) {
                    sectionTitleABV = (int) beer.getAbv();
                    sectionTitle = String.format("%s%% - %s.9%%", (int) beer.getAbv(), (int) beer.getAbv());
                    sectionHeaderId++;
                }
                BeerSort beerSort = new BeerSort();
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSort.setBeer(beer);
                beerSorted.add(beerSort);
            }
        }
        // Subscribed beers are skipped entirely when the holder returns null; an empty list adds
        // nothing.
        if (beers.getBeerSubscriptions() != null){
            List<BeerSort> beerSortedSub = new ArrayList<BeerSort>();
            for (Beer beer : beers.getBeerSubscriptions()){
                BeerSort beerSort = new BeerSort();
                // Header id -1 keeps this section apart from the sorted sections, whose ids come
                // from the counters above.
                beerSort.setHeaderId(-1);
                beerSort.setSectionTitle("Subscribed");
                beerSort.setBeer(beer);
                beerSortedSub.add(beerSort);
            }
            // Inserting at index 0 puts all subscribed entries first, in the holder's own unsorted
            // order, ahead of every sorted entry.
            beerSorted.addAll(0, beerSortedSub);
        }
        return beerSorted;
    }

    /**
     * Applies the same section scheme to VenueBeerDTO records, reading each beer through getBeer()
     * and sorting the caller's list in place, with an extra Last Seen mode and no subscription
     * section.
     */
    public static List<VenueBeerDTOSort> handleVenueBeerSort(List<VenueBeerDTO> venueBeerDTOs, String sortByDir) {
        String sectionTitle = "";
        List<VenueBeerDTOSort> beerSorted = new ArrayList<VenueBeerDTOSort>();
        if (sortByDir == null || sortByDir == "Venue") {
            int sectionHeaderId = 0;
            Collections.sort(venueBeerDTOs, new Comparator<VenueBeerDTO>() {
                @Override
                public int compare(VenueBeerDTO b1, VenueBeerDTO b2) {
                    return b1.getBeer().getBreweryBeerName().compareToIgnoreCase(b2.getBeer().getBreweryBeerName());
                }
            });
            for (VenueBeerDTO vbDTO : venueBeerDTOs){
                if (sectionTitle.compareToIgnoreCase(vbDTO.getBeer().getBreweryName()) != 0) {
                    sectionTitle = vbDTO.getBeer().getBreweryName();
                    sectionHeaderId++;
                }
                VenueBeerDTOSort beerSort = new VenueBeerDTOSort();
                beerSort.setVenueBeerDTO(vbDTO);
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSorted.add(beerSort);
            }
        } else if (sortByDir == "Origin") {
            int sectionHeaderId = 0;
            Collections.sort(venueBeerDTOs, new Comparator<VenueBeerDTO>() {
                @Override
                public int compare(VenueBeerDTO b1, VenueBeerDTO b2) {
                    String b1OriginBeerName = b1.getBeer().getBreweryCountryState() + b1.getBeer().getName();
                    String b2OriginBeerName = b2.getBeer().getBreweryCountryState() + b2.getBeer().getName();
                    return b1OriginBeerName.compareToIgnoreCase(b2OriginBeerName);
                }
            });
            for (VenueBeerDTO vbDTO : venueBeerDTOs){
                if (sectionTitle.compareToIgnoreCase(vbDTO.getBeer().getBreweryCountryState()) != 0) {
                    sectionTitle = vbDTO.getBeer().getBreweryCountryState();
                    sectionHeaderId++;
                }
                VenueBeerDTOSort beerSort = new VenueBeerDTOSort();
                beerSort.setVenueBeerDTO(vbDTO);
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSorted.add(beerSort);
            }
        } else if (sortByDir == "Style") {
            int sectionHeaderId = 0;
            Collections.sort(venueBeerDTOs, new Comparator<VenueBeerDTO>() {
                @Override
                public int compare(VenueBeerDTO b1, VenueBeerDTO b2) {
                    String b1StyleBeerName = b1.getBeer().getStyle() + " " + b1.getBeer().getName();
                    String b2StyleBeerName = b2.getBeer().getStyle() + " " + b2.getBeer().getName();
                    return b1StyleBeerName.compareToIgnoreCase(b2StyleBeerName);
                }
            });
            for (VenueBeerDTO vbDTO : venueBeerDTOs){
                if (sectionTitle.compareToIgnoreCase(vbDTO.getBeer().getStyle()) != 0) {
                    sectionTitle = vbDTO.getBeer().getStyle();
                    sectionHeaderId++;
                }
                VenueBeerDTOSort beerSort = new VenueBeerDTOSort();
                beerSort.setVenueBeerDTO(vbDTO);
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSorted.add(beerSort);
            }
        } else if (sortByDir == "ABV") {
            int sectionHeaderId = 0;
            Collections.sort(venueBeerDTOs, new Comparator<VenueBeerDTO>() {
                @Override
                public int compare(VenueBeerDTO b1, VenueBeerDTO b2) {
                    float abv1 = b1.getBeer().getAbv();
                    float abv2 = b2.getBeer().getAbv();
                    return abv1 == abv2 ? 0 : abv2 > abv1 ? 1 : -1;
                }
            });
            int sectionTitleABV = 0;
            for (VenueBeerDTO vbDTO : venueBeerDTOs){
                // Same truncated whole-percent bands as in handleBeerSort, e.g. an ABV of 4.5
                // gives "4% - 4.9%".
                if ((int) vbDTO.getBeer().getAbv() != sectionTitleABV) {
                    int beerABV = (int) vbDTO.getBeer().getAbv();
                    sectionTitleABV = beerABV;
                    sectionTitle = String.format("%s%% - %s.9%%", beerABV, beerABV);
                    sectionHeaderId++;
                }
                VenueBeerDTOSort beerSort = new VenueBeerDTOSort();
                beerSort.setVenueBeerDTO(vbDTO);
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSorted.add(beerSort);
            }
        } else if (sortByDir == "Last Seen") {
            int sectionHeaderId = 0;
            Collections.sort(venueBeerDTOs, new Comparator<VenueBeerDTO>() {
                @Override
                public int compare(VenueBeerDTO b1, VenueBeerDTO b2) {
                    // Keeps only the digits of getLastSeen and compares them as one number,
                    // largest first; a value with no digits makes Long.parseLong throw
                    // NumberFormatException and the sort fails.
                    long lastSeen1 = Long.parseLong(b1.getVenueBeer().getLastSeen().replaceAll("[^0-9]", ""));
                    long lastSeen2 = Long.parseLong(b2.getVenueBeer().getLastSeen().replaceAll("[^0-9]", ""));
                    return lastSeen1 == lastSeen2 ? 0 : lastSeen2 > lastSeen1 ? 1 : -1;
                }
            });
            String sectionLastSeen = "";
            // Parses timestamps such as "03/14/15 09:26 PM". The "aa" pattern reads the AM/PM
            // marker, in English whatever the device's language.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy hh:mm aa", Locale.US);
            // Section titles keep the date and hour but print the minutes as 00, so entries in the
            // same hour share a header.
            SimpleDateFormat dateFormatSection = new SimpleDateFormat("MM/dd/yy hh:00 aa", Locale.US);
            for (VenueBeerDTO vbDTO : venueBeerDTOs){
                Date lastSeenDate = null;
                try {
                    // The header comes from getTimeStamp while the order came from getLastSeen; a
                    // new header starts whenever consecutive timestamps fall in different hours.
                    lastSeenDate = dateFormat.parse(vbDTO.getTimeStamp());
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(lastSeenDate);
                    // Adding an hour before the minutes are dropped labels each entry with the
                    // following hour: a stamp at 09:26 PM is titled 10:00 PM, and one at 11:40 PM
                    // rolls to 12:00 AM of the next day.
                    calendar.add(Calendar.HOUR, 1);
                    lastSeenDate = calendar.getTime();
                } catch (ParseException e) {
                    // A parse failure is only printed and the entry is still emitted.
                    e.printStackTrace();
                }
                // If parsing failed, the timestamp as given is the section title.
                String dateFormatSectionStr = lastSeenDate == null ? vbDTO.getTimeStamp() : dateFormatSection.format(lastSeenDate);
                // Raw fallbacks and formatted hours are compared as plain strings, so two
                // unparseable stamps share a header only when their text matches ignoring case.
                if (sectionLastSeen.compareToIgnoreCase(dateFormatSectionStr) != 0) {
                    sectionLastSeen = dateFormatSectionStr;
                    sectionTitle = sectionLastSeen;
                    sectionHeaderId++;
                }
                VenueBeerDTOSort beerSort = new VenueBeerDTOSort();
                beerSort.setVenueBeerDTO(vbDTO);
                beerSort.setSectionTitle(sectionTitle);
                beerSort.setHeaderId(sectionHeaderId);
                beerSorted.add(beerSort);
            }
        }
        // When no branch is taken, the list comes back empty and the input keeps its original
        // order.
        return beerSorted;
    }
}
