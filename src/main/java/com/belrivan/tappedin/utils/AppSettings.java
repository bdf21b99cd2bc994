/*
 * Reads and writes string settings in the app's default SharedPreferences and derives login,
 * admin, avatar, user id, token and venue radius values from fixed keys. Every typed getter goes
 * through Get, so all values are stored as strings and are parsed on each read.
 */
package com.belrivan.tappedin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class AppSettings {

    public static void Save(Context ctx, String key, String value) {
        // commit() writes to disk synchronously and its boolean result is ignored, so a failed
        // write is not reported.
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static String Get(Context ctx, String key) {
        return Get(ctx, key, null);
    }

    public static String Get(Context ctx, String key, String defaultVal) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(ctx);
        return sp.getString(key, defaultVal);
    }

    public static Boolean IsAuth(Context ctx) {
        // True whenever any token string is stored; the token's validity is not checked.
        return (Get(ctx, "accessToken") != null);
    }

    public static Boolean IsAdmin(Context ctx) {
        String result = Get(ctx, "admin");
        // Boolean.parseBoolean ignores case, so "TRUE" counts as admin, while a missing key or any
        // other text gives false.
        return  (result != null && Boolean.parseBoolean(result));
    }

    public static String Avatar(Context ctx) {
        return Get(ctx, "avatar");
    }

    public static String UserId(Context ctx) {
        return Get(ctx, "userId");
    }

    /**
     * Falls back to "150" when the key is missing; a stored value that is not an integer makes
     * Integer.parseInt throw NumberFormatException.
     */
    public static int VenueRadius(Context ctx){ return Integer.parseInt(Get(ctx, "venueRadius", "150"));    }

    public static String AccessToken(Context ctx) { return Get(ctx, "accessToken");   }
}
