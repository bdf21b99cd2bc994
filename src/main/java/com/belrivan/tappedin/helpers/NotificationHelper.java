package com.belrivan.tappedin.helpers;

import android.app.Activity;
import android.provider.Settings;

import com.belrivan.tappedin.utils.AppSettings;

import pushhub.NotificationHub;

/**
 * Registers this device with the push hub, tagged with the signed-in user's id.
 */
public class NotificationHelper {
    // The real hub name and connection string are not known: placeholders.
    static final String HUB_NAME = "YOUR_HUB_NAME";
    static final String HUB_CONNECTION_STRING = "YOUR_HUB_CONNECTION_STRING";

    /**
     * Each call makes a new hub client and registers again; the registration is tagged with the
     * stored user id, so the push hub can address this user.
     */
    public void registerWithNotificationHubs(Activity activity) {
        NotificationHub hub = new NotificationHub(HUB_NAME, HUB_CONNECTION_STRING, activity);
        // ANDROID_ID serves as the device token sent to the hub.
        String deviceToken = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        hub.register(deviceToken, AppSettings.UserId(activity));
    }
}
