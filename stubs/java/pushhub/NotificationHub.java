/*
 * Stand-in for a push-notification hub client (e.g. Azure Notification Hubs'
 * com.microsoft.windowsazure.messaging.NotificationHub), which is not served here. It does no
 * I/O: each registration is kept in a static record that tests can read.
 */
package pushhub;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class NotificationHub {

    /** One registration of a device with a hub under some tags. */
    public static class Registration {
        public final String id;
        public final String hubName;
        public final String deviceToken;
        public final String[] tags;

        Registration(String id, String hubName, String deviceToken, String[] tags) {
            this.id = id;
            this.hubName = hubName;
            this.deviceToken = deviceToken;
            this.tags = tags;
        }
    }

    private static final List<Registration> REGISTRATIONS = new ArrayList<Registration>();

    private final String hubName;

    public NotificationHub(String hubName, String connectionString, Context ctx) {
        // connectionString and ctx are ignored; the real hub client uses them to reach the
        // service.
        this.hubName = hubName;
    }

    /** Registers the device under the tags and returns the new registration id. */
    public String register(String deviceToken, String... tags) {
        synchronized (REGISTRATIONS) {
            String id = "registration-" + (REGISTRATIONS.size() + 1);
            REGISTRATIONS.add(new Registration(id, hubName, deviceToken, tags));
            return id;
        }
    }

    /** Every registration made so far, oldest first (the live list: clear() it to reset). */
    public static List<Registration> registrations() {
        return REGISTRATIONS;
    }
}
