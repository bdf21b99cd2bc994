// Stand-in for the app's backend (ApiService), Google geocoding and Untappd beer search: loopback HTTP, seed data in resources/standin.
package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.SimpleTimeZone;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves every ApiService path under /tappedin/, Google's /geocode/json and Untappd's /search/beer
 * from one root, computing each answer from the seed and what earlier calls stored. Wire keys are
 * PascalCase (the app's Gson uses UPPER_CAMEL_CASE) except the holders' lower-case names.
 */
public class StandInServer {
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /**
     * Label given to catalog beers seeded without an Image and to events that have none.
     */
    private static final String DEFAULT_LABEL = "https://untappd.akamaized.net/site/assets/images/temp/badge-beer-default.png";
    /**
     * Bytes served for every seeded menu photo and for every /avatars/ path.
     */
    private static final byte[] SEED_MENU_PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8BQDwAEhQGAhKmMIQAAAABJRU5ErkJggg==");
    /**
     * Seeds give ages in minutes; MIN is one minute in ms, so DAY is 1440 × 60,000 = 86,400,000
     * ms.
     */
    private static final long MIN = 60000L, DAY = 1440 * MIN;

    private final HttpServer http;
    /**
     * Seeded records, loaded once and then changed in place by requests; every read or write
     * happens under this object's monitor, both in route and in the synchronized test accessors.
     */
    private final List<JsonObject> cities, venues, catalog, venueBeers, events, menus, accounts;
    /**
     * These start empty and grow only from requests, except subscriptions and locations, which the
     * constructor also fills from the accounts seed; all but locations feed leaderboard scores or
     * subscribed-beer lookups.
     */
    private final List<JsonObject> venueFlags = new ArrayList<JsonObject>(), venueBeerFlags = new ArrayList<JsonObject>(),
            venueRequests = new ArrayList<JsonObject>(), subscriptions = new ArrayList<JsonObject>(),
            locations = new ArrayList<JsonObject>(), statusChanges = new ArrayList<JsonObject>();
    /**
     * Photo name to bytes, holding seeded menus (seed-menu-N.png) and posted ones (menu-N.png or
     * .jpg) together, so both share one numbering.
     */
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /**
     * Venue ids whose beer list is flagged stale; getvenuebeers reports membership and
     * refreshandretrievevenuebeers clears it.
     */
    private final Set<Integer> refresh = new HashSet<Integer>();
    /**
     * Per venue, sightings held back until a refresh: each element has Bid (Untappd id) and Seen
     * (ms).
     */
    private final Map<Integer, JsonArray> pending = new HashMap<Integer, JsonArray>();

    /**
     * Every relative seed time is turned into an absolute one from the single `now` read here, so
     * seeds keep their spacing no matter how long loading takes.
     */
    private StandInServer(int port) throws IOException {
        long now = System.currentTimeMillis();
        cities = seed("cities");
        venues = seed("venues");
        catalog = seed("beers");
        venueBeers = seed("venuebeers");
        events = seed("events");
        menus = seed("menus");
        accounts = seed("accounts");
        for (JsonObject v : venues) {
            // remove() both reads and strips the seed-only key, so Refresh and Pending never reach
            // the wire.
            if (v.has("Refresh") && v.remove("Refresh").getAsBoolean()) refresh.add(id(v));
            if (v.has("Pending")) {
                JsonArray p = v.remove("Pending").getAsJsonArray();
                // Ago minutes become an absolute Seen: Ago 90 gives now − 90 × 60,000 = now −
                // 5,400,000 ms.
                for (JsonElement e : p) e.getAsJsonObject().addProperty("Seen", now - e.getAsJsonObject().remove("Ago").getAsLong() * MIN);
                pending.put(id(v), p);
            }
        }
        for (JsonObject b : catalog) if (!b.has("Image")) b.addProperty("Image", DEFAULT_LABEL);
        for (JsonObject vb : venueBeers) {
            // Blown defaults to false here because later code reads it with getAsBoolean on every
            // venue beer.
            vb.addProperty("Seen", now - vb.remove("Ago").getAsLong() * MIN);
            if (!vb.has("Blown")) vb.addProperty("Blown", false);
        }
        // Start is in seconds, rounded down to the hour, then shifted by In hours: with now/1000 =
        // 7,250 and In = 2, Start = 7,250 − 50 + 7,200 = 14,400.
        for (JsonObject e : events) e.addProperty("Start", now / 1000 - now / 1000 % 3600 + e.remove("In").getAsLong() * 3600);
        for (int i = 0; i < menus.size(); i++) {
            JsonObject m = menus.get(i);
            m.addProperty("Time", now - m.remove("Ago").getAsLong() * MIN);
            // The i-th seeded menu is named seed-menu-(i+1).png, and that same name is its key in
            // uploads.
            m.addProperty("Name", "seed-menu-" + (i + 1) + ".png");
            uploads.put(m.get("Name").getAsString(), SEED_MENU_PNG);
        }
        for (JsonObject a : accounts) {
            // Subscribed lists backend beer ids; an id missing from the catalog makes subscribe
            // throw Fail, which escapes the constructor as is, since start() wraps only
            // IOException.
            if (a.has("Subscribed")) for (JsonElement b : a.remove("Subscribed").getAsJsonArray()) subscribe(a, b.getAsInt());
            // The seeded city objects themselves are stored, gaining Id and UserId from
            // addLocation.
            if (a.has("Cities")) for (JsonElement c : a.remove("Cities").getAsJsonArray()) addLocation(a, c.getAsJsonObject());
        }
        // Bound to loopback only, so nothing off this machine can reach it; port 0 takes a free
        // port, and backlog 0 takes the system default.
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                serve(ex);
            }
        });
        // Requests are handled on pooled threads, but route runs under this object's lock, so
        // state changes happen one request at a time.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        // Seeded Avatar values are paths; this must come after binding, because url() reads the
        // actual port, which for port 0 is only known once bound.
        for (JsonObject a : accounts) a.addProperty("Avatar", url() + a.get("Avatar").getAsString());
    }

    /** Starts on 127.0.0.1 and a free port. */
    public static StandInServer start() {
        return start(0);
    }

    public static StandInServer start(int port) {
        try {
            return new StandInServer(port);
        } catch (IOException e) {
            // An IOException from binding, such as a port already in use, comes out unchecked.
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        // Takes an optional port as args[0] (0 or none picks a free one) and prints the root to
        // point the app at.
        System.out.println(start(args.length > 0 ? Integer.parseInt(args[0]) : 0).url());
    }

    public int port() {
        // The bound port, not the one asked for, which matters when 0 was passed.
        return http.getAddress().getPort();
    }

    /** Root of all three services, e.g. http://127.0.0.1:PORT. */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    public void stop() {
        // Stops at once, without waiting for exchanges still in progress.
        http.stop(0);
    }

    // ---- state for tests (copies) ----

    public synchronized List<JsonObject> venueFlags() { return copy(venueFlags); }
    /**
     * Each accessor returns deep copies under the same lock as route, so a test never sees half an
     * update and cannot change server state.
     */
    public synchronized List<JsonObject> venueBeerFlags() { return copy(venueBeerFlags); }
    public synchronized List<JsonObject> venueRequests() { return copy(venueRequests); }
    /** Status changes (seen/blown): VenueBeerId, Blown, UserId. */
    public synchronized List<JsonObject> statusChanges() { return copy(statusChanges); }
    /** Menu photos, seeded and uploaded: VenueId, Name, Time (ms), By. */
    public synchronized List<JsonObject> menus() { return copy(menus); }
    /** Bytes of an uploaded (or seeded) menu photo, served at url()/uploads/name. */
    public synchronized byte[] upload(String name) { return uploads.get(name); }
    /**
     * Copies of the stored venues, so they carry no Distance, which only near() adds.
     */
    public synchronized List<JsonObject> venues() { return copy(venues); }
    /** Raw venue beer: Id, VenueId, BeerId, Count, Blown, Seen (ms), By. */
    public synchronized JsonObject venueBeer(int id) { JsonObject vb = find(venueBeers, "Id", id); return vb == null ? null : vb.deepCopy(); }
    /**
     * An unknown venue id gives an empty list, not an error.
     */
    public synchronized List<JsonObject> venueBeers(int venueId) { return copy(where(venueBeers, "VenueId", venueId)); }
    /** Account record, with LastSeen (ms) and VenueRadius once set. */
    public synchronized JsonObject account(String token) { JsonObject a = find(accounts, "AccessToken", token); return a == null ? null : a.deepCopy(); }
    /** Subscribed beers of the account. */
    public synchronized List<JsonObject> subscriptions(String token) { return copy(subscribedBeers(acc(token))); }
    /** Subscribed cities of the account: Id, Location, Latitude, Longitude, Enabled. */
    public synchronized List<JsonObject> cities(String token) { return copy(where(locations, "UserId", acc(token).get("UserId").getAsString())); }
    /**
     * Stays true until a refreshandretrievevenuebeers call with a known token for that venue.
     */
    public synchronized boolean refreshPending(int venueId) { return refresh.contains(venueId); }

    // ---- HTTP ----

    private static class Fail extends RuntimeException {
        /**
         * HTTP status that serve sends with the error body.
         */
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int code = 200;
        String type = "application/json; charset=utf-8";
        byte[] body;
        try {
            String path = ex.getRequestURI().getPath();
            // The body is read up front for every request, before the path is known.
            byte[] in = readAll(ex.getRequestBody());
            if (path.startsWith("/uploads/") || path.startsWith("/avatars/")) {
                // Both prefixes are 9 characters long, so one substring serves either; every
                // avatar path answers with the same seed bytes.
                body = path.startsWith("/avatars/") ? SEED_MENU_PNG : upload(path.substring(9));
                // If this throws, type is still JSON, so a missing photo gets a JSON 404.
                if (body == null) throw new Fail(404, "no upload " + path);
                type = path.endsWith(".png") ? "image/png" : "image/jpeg";
            } else {
                // Query keys stay case-sensitive even though the path is lowercased below.
                Map<String, String> q = params(ex.getRequestURI().getRawQuery());
                String ct = ex.getRequestHeaders().getFirst("Content-Type");
                byte[] file = null;
                if (ct != null && ct.startsWith("multipart/form-data")) {
                    // Text parts are merged into q, and the file part's bytes are kept for
                    // postvenuemenu.
                    file = multipart(ct, in, q);
                } else if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) {
                    // putAll lets a form field overwrite a query parameter of the same name.
                    q.putAll(params(new String(in, StandardCharsets.UTF_8)));
                }
                JsonElement out;
                synchronized (this) {
                    // Lowercasing makes path matching case-insensitive: /TappedIn/GetAccount
                    // reaches the getaccount case.
                    out = route(path.toLowerCase(Locale.US), q, file);
                }
                body = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Fail f) {
            // A Fail keeps its own status; any other runtime exception, e.g. NumberFormatException
            // from integer() on "abc", becomes a 400 with the exception's toString as message.
            code = f.code;
            body = error(f.getMessage());
        } catch (RuntimeException e) {
            code = 400;
            body = error(String.valueOf(e));
        }
        ex.getResponseHeaders().set("Content-Type", type);
        // The length is never 0 here, since any JSON is at least "{}" and photos are non-empty; 0
        // would switch HttpExchange to chunked encoding.
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /**
     * Errors use lower-case keys: {"success":false,"error":msg}.
     */
    private static byte[] error(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("success", false);
        o.addProperty("error", msg);
        return GSON.toJson(o).getBytes(StandardCharsets.UTF_8);
    }

    private JsonElement route(String path, Map<String, String> q, byte[] file) {
        long now = System.currentTimeMillis();
        // The two outside services are matched on their full paths before the /tappedin/ prefix is
        // stripped.
        if (path.equals("/geocode/json")) return geocode(q);
        if (path.equals("/search/beer")) return untappdSearch(q);
        // Only paths that contained /tappedin/ can match a case; e.g. /getaccount stays
        // "/getaccount" and falls to the 404 default.
        switch (path.replace("/tappedin/", "")) {
            case "getvenuebeers": {
                JsonObject o = new JsonObject();
                // where() on an unknown venue id gives an empty beers array, not a 404.
                o.add("beers", dtos(where(venueBeers, "VenueId", integer(q, "id"))));
                o.addProperty("refreshVenueBeers", refresh.contains(integer(q, "id")));
                return o;
            }
            case "getbeers": return beersNear(q);
            case "getvenueevents": return eventsNear(q);
            case "getvenueslocation": return array(near(q));
            case "getvenuebeercounts": {
                JsonArray out = new JsonArray();
                for (JsonObject v : near(q)) {
                    JsonObject c = new JsonObject();
                    c.add("Venue", v);
                    int n = 0;
                    // BeerCount counts only venue beers not marked blown.
                    for (JsonObject vb : where(venueBeers, "VenueId", id(v))) if (!vb.get("Blown").getAsBoolean()) n++;
                    c.addProperty("BeerCount", n);
                    List<JsonObject> ms = recentMenus(id(v));
                    // recentMenus is newest first, so index 0 decides: a newest photo 8 days old
                    // gives false, though the venue still appears in getvenueswithmenus (30-day
                    // window).
                    c.addProperty("HasCurrentBeerMenu", !ms.isEmpty() && now - ms.get(0).get("Time").getAsLong() < 7 * DAY);
                    out.add(c);
                }
                return out;
            }
            case "getvenueswithmenus": {
                JsonArray out = new JsonArray();
                for (JsonObject v : near(q)) {
                    List<JsonObject> ms = recentMenus(id(v));
                    // Venues with no photo in the last 30 days are left out.
                    if (ms.isEmpty()) continue;
                    JsonObject c = new JsonObject();
                    c.add("Venue", v);
                    c.addProperty("Count", ms.size());
                    c.addProperty("TimestampLatest", ago(ms.get(0).get("Time").getAsLong()));
                    out.add(c);
                }
                return out;
            }
            case "getvenuemenudtosrecent": {
                JsonArray out = new JsonArray();
                for (JsonObject m : recentMenus(integer(q, "id"))) {
                    JsonObject d = new JsonObject();
                    // An absolute link that serve's /uploads/ branch answers.
                    d.addProperty("Image", url() + "/uploads/" + m.get("Name").getAsString());
                    d.addProperty("Timestamp", ago(m.get("Time").getAsLong()));
                    out.add(d);
                }
                return out;
            }
            case "postvenuemenu": {
                JsonObject a = find(accounts, "AccessToken", q.get("accessToken"));
                // This runs before the success check, so an unknown venue is a 404 even when token
                // or file is bad.
                JsonObject v = venue(integer(q, "id"));
                JsonObject o = new JsonObject();
                // An unknown token or an absent or empty file gives success false with status 200,
                // not 401.
                o.addProperty("success", a != null && file != null && file.length > 0);
                if (!o.get("success").getAsBoolean()) return o;
                // venueMenuImg holds the file part's file name (see multipart); when absent,
                // String.valueOf gives "null", so the photo is saved as .jpg.
                String ext = String.valueOf(q.get("venueMenuImg")).toLowerCase(Locale.US).endsWith(".png") ? ".png" : ".jpg";
                JsonObject m = new JsonObject();
                m.addProperty("VenueId", id(v));
                m.addProperty("Time", now);
                m.addProperty("By", a.get("UserId").getAsString());
                // uploads.size() counts seeded photos too: with 3 seeded menus the first upload is
                // menu-4.
                m.addProperty("Name", "menu-" + (uploads.size() + 1) + ext);
                uploads.put(m.get("Name").getAsString(), file);
                // Stored in the seeded list, so it counts 5 leaderboard points for By.
                menus.add(m);
                return o;
            }
            case "getbeersforsearch": {
                JsonArray out = new JsonArray();
                for (JsonObject b : catalog) {
                    // Catalog beers with no Id exist only on the Untappd side until backendBeer
                    // adopts them, so they never appear here; a missing query matches nothing.
                    if (!b.has("Id") || !matches(b, q.get("query"))) continue;
                    JsonObject s = new JsonObject();
                    s.add("BeerName", b.get("Name"));
                    s.add("BreweryName", b.get("BreweryName"));
                    s.add("BeerABV", b.get("Abv"));
                    s.add("BeerStyle", b.get("Style"));
                    s.add("Image", b.get("Image"));
                    s.add("UntappdBeerId", b.get("UntappdBeerId"));
                    s.add("BeerId", b.get("Id"));
                    out.add(s);
                }
                JsonObject o = new JsonObject();
                o.add("beers", out);
                return o;
            }
            case "getvenuebeertimestamps": {
                JsonArray out = new JsonArray();
                for (JsonObject v : near(q)) {
                    for (JsonObject vb : where(venueBeers, "VenueId", id(v))) {
                        // Only unblown sightings of the requested beerId are listed, in venue
                        // order nearest first.
                        if (vb.get("BeerId").getAsInt() != integer(q, "beerId") || vb.get("Blown").getAsBoolean()) continue;
                        JsonObject t = new JsonObject();
                        t.add("Venue", v);
                        t.add("VenueBeer", venueBeerOut(vb));
                        t.addProperty("Timestamp", ago(vb.get("Seen").getAsLong()));
                        out.add(t);
                    }
                }
                return out;
            }
            case "getaccount": {
                JsonObject a = acc(q.get("accessToken"));
                JsonObject o = new JsonObject();
                // Only these four keys leave the record; Avatar is already absolute (see the
                // constructor).
                for (String k : new String[]{"AccessToken", "Admin", "Avatar", "UserId"}) o.add(k, a.get(k));
                return o;
            }
            case "savevenueflag": {
                JsonObject f = by(acc(q.get("accessToken")));
                f.addProperty("VenueId", id(venue(integer(q, "venueId"))));
                // This parameter key is capitalised, unlike the others, and must be sent as
                // "Reason".
                f.addProperty("Reason", req(q, "Reason"));
                venueFlags.add(f);
                return ok(f);
            }
            case "savevenuerequest": {
                JsonObject r = by(acc(q.get("accessToken")));
                r.addProperty("Name", req(q, "name"));
                // Maps City to the parameter city, PostalCode to postalCode and so on; an absent
                // one is stored as JSON null.
                for (String k : new String[]{"City", "State", "PostalCode"}) r.addProperty(k, q.get(Character.toLowerCase(k.charAt(0)) + k.substring(1)));
                venueRequests.add(r);
                return ok(r);
            }
            case "updateaccountlastseen": {
                JsonObject a = acc(q.get("accessToken"));
                // LastSeen is in ms; only the account accessor shows it.
                a.addProperty("LastSeen", now);
                return ok(null);
            }
            case "saveaccountsettings": {
                JsonObject a = acc(q.get("accessToken"));
                a.addProperty("VenueRadius", integer(q, "venueRadius"));
                return ok(null);
            }
            case "addvenuebeerflag": {
                JsonObject f = by(acc(q.get("accessToken")));
                // venueBeerById throws 404 for an unknown id before anything is recorded.
                f.addProperty("VenueBeerId", id(venueBeerById(integer(q, "venueBeerId"))));
                f.addProperty("Description", req(q, "description"));
                venueBeerFlags.add(f);
                return ok(f);
            }
            case "updatevenuebeerstatus": {
                JsonObject a = acc(q.get("accessToken"));
                JsonObject vb = venueBeerById(integer(q, "id"));
                // parseBoolean gives false for anything but "true" (any case), so any other value
                // counts as a seen mark.
                boolean blown = Boolean.parseBoolean(req(q, "blown"));
                vb.addProperty("Blown", blown);
                // A seen mark moves Seen to now and adds 1 to Count; a blown mark leaves both as
                // they are.
                if (!blown) {
                    vb.addProperty("Seen", now);
                    vb.addProperty("Count", vb.get("Count").getAsInt() + 1);
                }
                JsonObject c = by(a);
                c.addProperty("VenueBeerId", id(vb));
                c.addProperty("Blown", blown);
                // Each change, seen or blown, is worth 2 leaderboard points.
                statusChanges.add(c);
                JsonObject o = new JsonObject();
                o.add("VenueBeerDTO", dto(vb));
                return o;
            }
            case "addvenuebeer": {
                JsonObject a = acc(q.get("accessToken"));
                JsonObject v = venue(integer(q, "venueId"));
                // backendBeer gives the Untappd beer a backend Id on first use (404 if unknown),
                // and sighting merges it with an existing record at this venue.
                JsonObject vb = sighting(id(v), backendBeer(Long.parseLong(req(q, "untappdBeerId"))), now, a.get("UserId").getAsString());
                JsonObject o = ok(null);
                o.addProperty("VenueBeerId", id(vb));
                return o;
            }
            case "refreshandretrievevenuebeers": {
                JsonObject o = new JsonObject();
                JsonObject a = find(accounts, "AccessToken", q.get("accessToken"));
                int venueId = id(venue(integer(q, "venueId")));
                // An unknown token gives success false, yet the venue's beers are still returned;
                // an unknown venue is a 404.
                o.addProperty("success", a != null);
                if (a != null) {
                    // remove() hands out the held sightings only once, so a second refresh adds
                    // nothing.
                    JsonArray p = pending.remove(venueId);
                    if (p != null) for (JsonElement e : p) {
                        JsonObject c = e.getAsJsonObject();
                        // No user is passed, so these records get no By and earn no leaderboard
                        // points.
                        sighting(venueId, backendBeer(c.get("Bid").getAsLong()), c.get("Seen").getAsLong(), null);
                    }
                    refresh.remove(venueId);
                }
                o.add("beers", dtos(where(venueBeers, "VenueId", venueId)));
                return o;
            }
            case "addvenuebeersubscribe": {
                JsonObject a = acc(q.get("accessToken"));
                JsonObject b = backendBeer(Long.parseLong(req(q, "untappdBeerId")));
                // subscribe ignores a repeat, so subscribing twice answers the same way.
                subscribe(a, id(b));
                return ok(b.deepCopy());
            }
            case "removevenuebeersubscribe": {
                JsonObject a = acc(q.get("accessToken"));
                int beerId = integer(q, "beerId");
                JsonObject o = ok(null);
                // Removed is false when the user had no such subscription; JsonObject equality is
                // by content, so removeAll drops every equal record.
                o.addProperty("Removed", subscriptions.removeAll(where(where(subscriptions, "UserId", a.get("UserId").getAsString()), "BeerId", beerId)));
                return o;
            }
            case "getvenuebeersubscribed": {
                JsonObject o = new JsonObject();
                o.add("beers", array(copy(subscribedBeers(acc(q.get("accessToken"))))));
                return o;
            }
            case "savevenuebeersubscribelocation": {
                JsonObject a = acc(q.get("accessToken"));
                JsonObject c = new JsonObject();
                double lat = num(q, "lat"), lng = num(q, "lng");
                String name = q.get("location");
                // A blank or absent location is named after the nearest seeded city, e.g. "City,
                // State, USA".
                c.addProperty("Location", name == null || name.trim().isEmpty() ? address(nearestCity(lat, lng)) : name);
                c.addProperty("Latitude", lat);
                c.addProperty("Longitude", lng);
                c.addProperty("Enabled", true);
                // A copy is returned, so the caller's view gains no later changes.
                return addLocation(a, c).deepCopy();
            }
            case "deletevenuebeersubscribelocation": {
                // location() gives 404 for an unknown id or one owned by another user, so nothing
                // else can be removed.
                locations.remove(location(acc(q.get("accessToken")), integer(q, "venueBeerSubscribeLocationId")));
                return ok(null);
            }
            case "getvenuebeersubscribelocations": {
                JsonArray out = new JsonArray();
                for (JsonObject c : where(locations, "UserId", acc(q.get("accessToken")).get("UserId").getAsString())) {
                    JsonObject o = c.deepCopy();
                    // UserId is stored for ownership checks but kept off the wire.
                    o.remove("UserId");
                    out.add(o);
                }
                return out;
            }
            case "updatevenuebeersubscribelocation": {
                JsonObject c = location(acc(q.get("accessToken")), integer(q, "venueBeerSubscribeLocationId"));
                // Each call flips Enabled instead of setting a given value, so two calls restore
                // it.
                c.addProperty("Enabled", !c.get("Enabled").getAsBoolean());
                return c.deepCopy();
            }
            case "getleaderboard": return leaderboard();
            default: throw new Fail(404, "no such path " + path);
        }
    }

    // ---- backend work ----

    /** Beers seen (not blown) at venues within the radius; the account's subscribed ones apart. */
    private JsonObject beersNear(Map<String, String> q) {
        JsonObject a = find(accounts, "AccessToken", q.get("accessToken"));
        Set<Integer> subs = new HashSet<Integer>();
        // A missing or unknown token is allowed here: no beers are set apart and no
        // beerSubscriptions key is sent.
        if (a != null) for (JsonObject b : subscribedBeers(a)) subs.add(id(b));
        // Keyed by beer id, so a beer on at several venues is listed once, in the position of its
        // nearest venue.
        Map<Integer, JsonObject> beers = new LinkedHashMap<Integer, JsonObject>(), subbed = new LinkedHashMap<Integer, JsonObject>();
        for (JsonObject v : near(q)) {
            for (JsonObject vb : where(venueBeers, "VenueId", id(v))) {
                if (vb.get("Blown").getAsBoolean()) continue;
                // Each beer goes to subscribed or plain, never both, by the account's
                // subscriptions.
                int beerId = vb.get("BeerId").getAsInt();
                (subs.contains(beerId) ? subbed : beers).put(beerId, beer(beerId).deepCopy());
            }
        }
        JsonObject o = new JsonObject();
        o.add("beers", array(new ArrayList<JsonObject>(beers.values())));
        if (a != null) o.add("beerSubscriptions", array(new ArrayList<JsonObject>(subbed.values())));
        return o;
    }

    /** Events at venues within the radius that have not ended (started less than 6 hours ago). */
    private JsonObject eventsNear(Map<String, String> q) {
        long nowSec = System.currentTimeMillis() / 1000;
        JsonArray out = new JsonArray();
        for (JsonObject v : near(q)) {
            for (JsonObject e : where(events, "VenueId", id(v))) {
                long start = e.get("Start").getAsLong();
                // Events more than 6 hours past their start are skipped; future ones are kept:
                // start = nowSec − 21,601 is dropped.
                if (start < nowSec - 6 * 3600) continue;
                JsonObject o = new JsonObject();
                o.add("EventName", e.get("EventName"));
                o.add("VenueName", v.get("Name"));
                o.add("VenueCreatorName", e.get("VenueCreatorName"));
                o.add("Distance", v.get("Distance"));
                o.addProperty("StartTime", start);
                // Shown in the venue's own offset, with a relative tail such as "(in 2h)".
                o.addProperty("StartTimeReadable", format(v, "EEE MM/dd hh:mm aa", start * 1000) + " (" + ago(start * 1000) + ")");
                o.addProperty("Image", e.has("Image") ? e.get("Image").getAsString() : DEFAULT_LABEL);
                o.add("FacebookEventId", e.get("FacebookEventId"));
                out.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("events", out);
        return o;
    }

    /** Score: 10 per venue beer added, 5 per menu photo, 2 per seen/blown mark, 1 per flag. */
    private JsonObject leaderboard() {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonObject a : accounts) {
            String u = a.get("UserId").getAsString();
            JsonObject r = new JsonObject();
            r.add("Username", a.get("Username"));
            r.add("Avatar", a.get("Avatar"));
            // Only records whose By or UserId matches count: 2 venue beers, 1 photo, 3 status
            // changes and 1 flag score 20 + 5 + 6 + 1 = 32.
            r.addProperty("Score", 10 * where(venueBeers, "By", u).size() + 5 * where(menus, "By", u).size()
                    + 2 * where(statusChanges, "UserId", u).size()
                    + where(venueFlags, "UserId", u).size() + where(venueBeerFlags, "UserId", u).size());
            rows.add(r);
        }
        // Highest score first; Collections.sort is stable, so ties keep the seed order of
        // accounts.
        Collections.sort(rows, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return b.get("Score").getAsInt() - a.get("Score").getAsInt();
            }
        });
        JsonObject o = new JsonObject();
        o.add("leaderboard", array(rows));
        return o;
    }

    /** Copies of the venues within radiusMiles of lat/lng, each with its Distance, nearest first. */
    private List<JsonObject> near(Map<String, String> q) {
        double lat = num(q, "lat"), lng = num(q, "lng");
        int radius = integer(q, "radiusMiles");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject v : venues) {
            double d = miles(lat, lng, v.get("Latitude").getAsDouble(), v.get("Longitude").getAsDouble());
            // Strictly beyond the radius is dropped: a venue exactly radiusMiles away is kept.
            if (d > radius) continue;
            JsonObject c = v.deepCopy();
            // Rounded to 3 decimals: 1.23456 miles → round(1234.56) = 1235 → 1.235.
            c.addProperty("Distance", Math.round(d * 1000) / 1000.0);
            out.add(c);
        }
        // Nearest first; equal distances keep seed order because the sort is stable.
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Double.compare(a.get("Distance").getAsDouble(), b.get("Distance").getAsDouble());
            }
        });
        return out;
    }

    static double miles(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        // Haversine with a 3958.8-mile Earth radius: two points 1° of latitude apart give 3958.8 ×
        // 0.017453 ≈ 69.09 miles.
        return 2 * 3958.8 * Math.asin(Math.sqrt(h));
    }

    /** A venue's menu photos of the last 30 days, newest first. */
    private List<JsonObject> recentMenus(int venueId) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject m : where(menus, "VenueId", venueId)) {
            // Kept only if strictly under 30 days old; the stored objects themselves are returned,
            // not copies.
            if (System.currentTimeMillis() - m.get("Time").getAsLong() < 30 * DAY) out.add(m);
        }
        Collections.sort(out, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(b.get("Time").getAsLong(), a.get("Time").getAsLong());
            }
        });
        return out;
    }

    /** Records that a beer is on at a venue: a new venue beer, or the old one seen again. */
    private JsonObject sighting(int venueId, JsonObject beer, long when, String userId) {
        for (JsonObject vb : where(venueBeers, "VenueId", venueId)) {
            // Matches by backend id, so the beer must already have one (see backendBeer).
            if (vb.get("BeerId").getAsInt() != id(beer)) continue;
            vb.addProperty("Blown", false);
            vb.addProperty("Count", vb.get("Count").getAsInt() + 1);
            // Seen only moves forward: a held sighting older than the current Seen leaves it
            // alone, though Count still rises.
            if (when > vb.get("Seen").getAsLong()) vb.addProperty("Seen", when);
            return vb;
        }
        JsonObject vb = new JsonObject();
        // New ids follow the current maximum: with ids up to 41 this one is 42.
        vb.addProperty("Id", maxId(venueBeers) + 1);
        vb.addProperty("VenueId", venueId);
        vb.addProperty("BeerId", id(beer));
        vb.addProperty("Count", 1);
        vb.addProperty("Blown", false);
        vb.addProperty("Seen", when);
        // By is set only for sightings made by a user; an existing record keeps its first By.
        if (userId != null) vb.addProperty("By", userId);
        venueBeers.add(vb);
        return vb;
    }

    /** The backend's beer for an Untappd id, taken over from the Untappd catalog when new. */
    private JsonObject backendBeer(long bid) {
        // The long id is compared as a number, so seeds may give UntappdBeerId as number or
        // numeric string.
        JsonObject b = find(catalog, "UntappdBeerId", bid);
        if (b == null) throw new Fail(404, "unknown Untappd beer " + bid);
        // An adopted beer keeps its Id for good: with catalog ids up to 12 the first adopted beer
        // gets 13.
        if (!b.has("Id")) b.addProperty("Id", maxId(catalog) + 1);
        return b;
    }

    private JsonArray dtos(List<JsonObject> vbs) {
        JsonArray out = new JsonArray();
        for (JsonObject vb : vbs) out.add(dto(vb));
        return out;
    }

    /** VenueBeerDTO: TimeStamp in the venue's local time, Timezone its abbreviation. */
    private JsonObject dto(JsonObject vb) {
        JsonObject v = venue(vb.get("VenueId").getAsInt());
        JsonObject o = new JsonObject();
        o.add("VenueBeer", venueBeerOut(vb));
        o.add("Beer", beer(vb.get("BeerId").getAsInt()).deepCopy());
        // Seen (ms) formatted at the venue's fixed offset; Timezone carries the matching
        // abbreviation.
        o.addProperty("TimeStamp", format(v, "MM/dd/yy hh:mm aa", vb.get("Seen").getAsLong()));
        o.add("Timezone", v.get("TimezoneAbbr"));
        return o;
    }

    private static JsonObject venueBeerOut(JsonObject vb) {
        JsonObject o = vb.deepCopy();
        // By is server-side bookkeeping and is dropped from the copy.
        o.remove("By");
        // Seen becomes a string in /Date(ms)/ form: Seen 5000 gives "/Date(5000)/".
        o.addProperty("LastSeen", "/Date(" + o.remove("Seen").getAsLong() + ")/");
        o.addProperty("Purged", false);
        o.addProperty("Locked", false);
        return o;
    }

    private void subscribe(JsonObject account, int beerId) {
        String u = account.get("UserId").getAsString();
        // A repeat for the same user and beer is ignored before any lookup, so it never reaches
        // beer().
        if (!where(where(subscriptions, "UserId", u), "BeerId", beerId).isEmpty()) return;
        JsonObject s = new JsonObject();
        s.addProperty("UserId", u);
        // beer() throws 404 for an unknown id, so no subscription to a missing beer is stored.
        s.addProperty("BeerId", beer(beerId).get("Id").getAsInt());
        subscriptions.add(s);
    }

    private List<JsonObject> subscribedBeers(JsonObject account) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        // The live catalog objects are returned; callers copy them before sending or exposing
        // them.
        for (JsonObject s : where(subscriptions, "UserId", account.get("UserId").getAsString())) out.add(beer(s.get("BeerId").getAsInt()));
        return out;
    }

    private JsonObject addLocation(JsonObject account, JsonObject c) {
        // Id is one above the largest held, so deleting the highest city frees its id for reuse.
        c.addProperty("Id", maxId(locations) + 1);
        c.addProperty("UserId", account.get("UserId").getAsString());
        locations.add(c);
        return c;
    }

    private JsonObject location(JsonObject account, int id) {
        JsonObject c = find(locations, "Id", id);
        // Unknown ids and another user's cities give the same 404.
        if (c == null || !c.get("UserId").getAsString().equals(account.get("UserId").getAsString())) throw new Fail(404, "no city " + id);
        return c;
    }

    // ---- Google geocoding and Untappd search ----

    private JsonObject geocode(Map<String, String> q) {
        List<JsonObject> found = new ArrayList<JsonObject>();
        if (q.containsKey("latlng")) {
            // latlng must be "lat,lng"; without a comma the index lookup throws and serve answers
            // 400.
            String[] ll = q.get("latlng").split(",");
            found.add(nearestCity(Double.parseDouble(ll[0].trim()), Double.parseDouble(ll[1].trim())));
        } else {
            // Normalizing both sides lets "springfield ,  il" find "Springfield, IL, USA" as
            // "springfield il" inside "springfield il usa".
            String text = norm(req(q, "address"));
            // The isEmpty check keeps a blank address from matching every city.
            for (JsonObject c : cities) if (!text.isEmpty() && norm(address(c)).contains(text)) found.add(c);
        }
        JsonArray results = new JsonArray();
        for (JsonObject c : found) {
            JsonObject loc = new JsonObject();
            loc.add("lat", c.get("Lat"));
            loc.add("lng", c.get("Lng"));
            JsonObject geometry = new JsonObject();
            geometry.add("location", loc);
            JsonObject r = new JsonObject();
            r.addProperty("formatted_address", address(c));
            r.add("geometry", geometry);
            results.add(r);
        }
        JsonObject o = new JsonObject();
        o.add("results", results);
        // ZERO_RESULTS mirrors Google's status when nothing matched.
        o.addProperty("status", found.isEmpty() ? "ZERO_RESULTS" : "OK");
        return o;
    }

    private JsonObject nearestCity(double lat, double lng) {
        JsonObject best = null;
        double bestD = Double.MAX_VALUE;
        for (JsonObject c : cities) {
            double d = miles(lat, lng, c.get("Lat").getAsDouble(), c.get("Lng").getAsDouble());
            // Strict < keeps the first city on ties; with no cities the result is null.
            if (d < bestD) {
                bestD = d;
                best = c;
            }
        }
        return best;
    }

    private static String address(JsonObject city) {
        return city.get("City").getAsString() + ", " + city.get("State").getAsString() + ", USA";
    }

    private static String norm(String s) {
        // Commas turn into spaces and whitespace runs collapse: "A,  B" becomes "a b".
        return s.toLowerCase(Locale.US).replace(",", " ").replaceAll("\\s+", " ").trim();
    }

    /** Untappd /search/beer: the catalog matching q, most checked-in first (sort=count). */
    private JsonObject untappdSearch(Map<String, String> q) {
        // Untappd's access_token must be a known account token, or the answer is 401.
        acc(q.get("access_token"));
        List<JsonObject> hits = new ArrayList<JsonObject>();
        // Unlike getbeersforsearch, beers without a backend Id are included here.
        for (JsonObject b : catalog) if (matches(b, req(q, "q"))) hits.add(b);
        final Map<Long, Integer> checkins = new HashMap<Long, Integer>();
        for (JsonObject b : hits) {
            int n = 0;
            // The check-in count is the sum of Count over every venue beer of this beer; a beer
            // with no backend Id scores 0.
            if (b.has("Id")) for (JsonObject vb : where(venueBeers, "BeerId", id(b))) n += vb.get("Count").getAsInt();
            checkins.put(b.get("UntappdBeerId").getAsLong(), n);
        }
        // Most check-ins first; ties keep catalog order because the sort is stable.
        Collections.sort(hits, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return checkins.get(b.get("UntappdBeerId").getAsLong()) - checkins.get(a.get("UntappdBeerId").getAsLong());
            }
        });
        JsonArray items = new JsonArray();
        for (JsonObject b : hits) {
            JsonObject beer = new JsonObject();
            beer.add("bid", b.get("UntappdBeerId"));
            beer.add("beer_name", b.get("Name"));
            beer.add("beer_abv", b.get("Abv"));
            beer.add("beer_style", b.get("Style"));
            beer.add("beer_label", b.get("Image"));
            JsonObject brewery = new JsonObject();
            brewery.add("brewery_name", b.get("BreweryName"));
            brewery.add("country_name", b.get("BreweryCountry"));
            JsonObject item = new JsonObject();
            item.addProperty("checkin_count", checkins.get(b.get("UntappdBeerId").getAsLong()));
            item.add("beer", beer);
            item.add("brewery", brewery);
            items.add(item);
        }
        JsonObject beers = new JsonObject();
        beers.addProperty("count", items.size());
        beers.add("items", items);
        JsonObject response = new JsonObject();
        response.addProperty("found", items.size());
        response.add("beers", beers);
        JsonObject meta = new JsonObject();
        meta.addProperty("code", 200);
        JsonObject o = new JsonObject();
        o.add("meta", meta);
        o.add("response", response);
        return o;
    }

    /** Case-insensitive contains on "brewery name beer name". */
    private static boolean matches(JsonObject beer, String text) {
        String key = (beer.get("BreweryName").getAsString() + " " + beer.get("Name").getAsString()).toLowerCase(Locale.US);
        // A null or blank query matches nothing; the query is trimmed before the case-insensitive
        // contains.
        return text != null && !text.trim().isEmpty() && key.contains(text.trim().toLowerCase(Locale.US));
    }

    // ---- small helpers ----

    /** "just now", "5 min ago", "2h ago", "3 days ago"; future times "in 2h". */
    static String ago(long when) {
        // Minutes are truncated toward zero, so anything under 60 s either way is "just now".
        long d = System.currentTimeMillis() - when, m = Math.abs(d) / MIN;
        if (m < 1) return "just now";
        // m = 150 gives "2h", m = 1500 gives "1 day", m = 3000 gives "2 days".
        String s = m < 60 ? m + " min" : m < 1440 ? m / 60 + "h" : m / 1440 + (m < 2880 ? " day" : " days");
        // A negative difference means the time is ahead: 150 minutes from now reads "in 2h".
        return d >= 0 ? s + " ago" : "in " + s;
    }

    private static String format(JsonObject venue, String pattern, long when) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        // A fixed offset with no daylight-saving rules; the abbreviation is only the zone's id.
        f.setTimeZone(new SimpleTimeZone(venue.get("TimeOffsetSec").getAsInt() * 1000, venue.get("TimezoneAbbr").getAsString()));
        return f.format(new Date(when));
    }

    private JsonObject acc(String token) {
        JsonObject a = find(accounts, "AccessToken", token);
        // A null token also ends here, since where() finds nothing for null.
        if (a == null) throw new Fail(401, "unknown access token");
        return a;
    }

    private static JsonObject by(JsonObject account) {
        JsonObject o = new JsonObject();
        o.addProperty("UserId", account.get("UserId").getAsString());
        return o;
    }

    private static JsonObject ok(JsonObject what) {
        // Copies first, so the success flag never lands on a stored record such as a saved flag.
        JsonObject o = what == null ? new JsonObject() : what.deepCopy();
        o.addProperty("success", true);
        return o;
    }

    private JsonObject venue(int id) {
        JsonObject v = find(venues, "Id", id);
        // Unknown ids give 404 rather than the 400 a null would cause later.
        if (v == null) throw new Fail(404, "no venue " + id);
        return v;
    }

    private JsonObject beer(int id) {
        JsonObject b = find(catalog, "Id", id);
        if (b == null) throw new Fail(404, "no beer " + id);
        return b;
    }

    private JsonObject venueBeerById(int id) {
        JsonObject vb = find(venueBeers, "Id", id);
        if (vb == null) throw new Fail(404, "no venue beer " + id);
        return vb;
    }

    private static int id(JsonObject o) {
        // A record without Id makes this throw, which serve answers with 400.
        return o.get("Id").getAsInt();
    }

    private static int maxId(List<JsonObject> list) {
        int max = 0;
        // Records without Id (catalog beers not yet adopted) are skipped; an empty list gives 0,
        // so the first id is 1.
        for (JsonObject o : list) if (o.has("Id")) max = Math.max(max, id(o));
        return max;
    }

    private static JsonObject find(List<JsonObject> list, String key, Object value) {
        List<JsonObject> hits = where(list, key, value);
        // Only the first match counts: with two accounts sharing a token, the earlier one wins.
        return hits.isEmpty() ? null : hits.get(0);
    }

    /** Records whose key equals value (numbers compared as numbers, strings as strings). */
    private static List<JsonObject> where(List<JsonObject> list, String key, Object value) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        // A null value matches nothing, so an absent parameter finds no record.
        if (value == null) return out;
        for (JsonObject o : list) {
            if (!o.has(key) || o.get(key).isJsonNull()) continue;
            // A Number is compared through getAsLong, so stored 5 and "5" both match 5; anything
            // else is compared as text.
            boolean eq = value instanceof Number ? o.get(key).getAsLong() == ((Number) value).longValue()
                    : o.get(key).getAsString().equals(value.toString());
            if (eq) out.add(o);
        }
        return out;
    }

    private static JsonArray array(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        // The same objects are added, not copies; callers pass copies where stored records must
        // not leak.
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static List<JsonObject> copy(List<JsonObject> list) {
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonObject o : list) out.add(o.deepCopy());
        return out;
    }

    private static String req(Map<String, String> q, String key) {
        String v = q.get(key);
        // Only absence fails (400); an empty value is returned as is.
        if (v == null) throw new Fail(400, "missing " + key);
        return v;
    }

    private static int integer(Map<String, String> q, String key) {
        // Surrounding spaces are allowed; non-numeric text throws NumberFormatException, which
        // serve turns into 400.
        return Integer.parseInt(req(q, key).trim());
    }

    private static double num(Map<String, String> q, String key) {
        return Double.parseDouble(req(q, key).trim());
    }

    private static Map<String, String> params(String raw) {
        Map<String, String> q = new HashMap<String, String>();
        if (raw == null || raw.isEmpty()) return q;
        for (String pair : raw.split("&")) {
            // A pair without '=' maps its key to "", and a later duplicate key overwrites an
            // earlier one.
            int eq = pair.indexOf('=');
            try {
                // URLDecoder also turns '+' into a space.
                q.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return q;
    }

    /** Puts the text parts into q (a file part's name maps to its file name) and returns the file's bytes. */
    private static byte[] multipart(String contentType, byte[] in, Map<String, String> q) {
        // The boundary may be quoted or bare: boundary="abc" and boundary=abc both give abc.
        Matcher bm = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!bm.find()) throw new Fail(400, "no boundary");
        byte[] file = null;
        // ISO-8859-1 maps each byte to one char and back, so binary file bytes survive the string
        // split unchanged.
        String body = new String(in, StandardCharsets.ISO_8859_1);
        // The preamble and the closing "--" piece have no blank line after headers and are skipped
        // below.
        for (String part : body.split(Pattern.quote("--" + bm.group(1)))) {
            int h = part.indexOf("\r\n\r\n");
            if (h < 0) continue;
            String head = part.substring(0, h), data = part.substring(h + 4);
            // Drops the CRLF that comes before the next boundary, leaving the part's exact bytes.
            if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
            // The leading "; " or " " keeps filename="…" from being taken as the field name.
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            Matcher fn = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
            // A file part maps its field name to its file name; if several file parts come, the
            // last one's bytes win.
            if (fn.find()) {
                q.put(name.group(1), fn.group(1));
                file = data.getBytes(StandardCharsets.ISO_8859_1);
            } else {
                // Text parts are decoded as UTF-8, and a value sent quoted, like "abc" in quotes,
                // loses the outer quotes.
                String text = new String(data.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8).trim();
                q.put(name.group(1), text.length() > 1 && text.startsWith("\"") && text.endsWith("\"") ? text.substring(1, text.length() - 1) : text);
            }
        }
        return file;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // read returns -1 at end of stream, which ends the loop.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static List<JsonObject> seed(String name) {
        // Each seed is a JSON array of objects at /standin/<name>.json on the classpath.
        InputStream in = StandInServer.class.getResourceAsStream("/standin/" + name + ".json");
        if (in == null) throw new IllegalStateException("seed standin/" + name + ".json not on the classpath");
        List<JsonObject> out = new ArrayList<JsonObject>();
        for (JsonElement e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonArray()) out.add(e.getAsJsonObject());
        return out;
    }
}
