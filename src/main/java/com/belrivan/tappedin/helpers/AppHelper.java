/*
 * Sends a last-seen update for the signed-in account and ignores the result, whether it succeeds
 * or fails.
 */
package com.belrivan.tappedin.helpers;

import android.app.Activity;

import com.belrivan.tappedin.utils.AppSettings;
import com.google.gson.JsonElement;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class AppHelper {

    /**
     * Records that the signed-in user is active; does nothing when signed out.
     */
    public static void UpdateLastSeen(Activity activity) {
        if (AppSettings.IsAuth(activity)) {
            // Both callbacks are empty, so the caller gets no signal of success or failure.
            APIHelper.getService().updateAccountLastSeen(AppSettings.AccessToken(activity), new Callback<JsonElement>() {
                @Override
                public void success(JsonElement jsonElement, Response response) {
                }

                @Override
                public void failure(RetrofitError error) {
                }
            });
        }
    }
}
