/*
 * Loads the preference screen from XML and listens for changes to the venue radius. When the user
 * is signed in, each change is also sent to the account API with the access token. The local value
 * is stored whether or not that request succeeds, and a failure only shows a toast.
 */
package com.belrivan.tappedin.fragments;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.widget.Toast;

import com.google.gson.JsonElement;
import com.belrivan.tappedin.R;
import com.belrivan.tappedin.helpers.APIHelper;
import com.belrivan.tappedin.utils.AppSettings;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The venue radius setting, stored as a string under "venueRadius" (read by AppSettings); a
 * signed-in user's change is also saved to the account.
 */
public class SettingsPreferenceFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);

        // The key must match the preference declared in R.xml.preferences, or findPreference
        // returns null.
        findPreference("venueRadius").setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
            @Override
            public boolean onPreferenceChange(Preference preference, Object newValue) {
                // When signed out, no request is sent and the change is stored only on the device.
                if (AppSettings.IsAuth(getActivity())) {
                    // The preference holds a string, so it is parsed before sending; for example,
                    // "25" becomes 25.
                    APIHelper.getService().saveAccountSettings(AppSettings.AccessToken(getActivity()), Integer.parseInt((String) newValue), new Callback<JsonElement>() {
                        @Override
                        public void success(JsonElement jsonElement, Response response) {
                        }

                        @Override
                        public void failure(RetrofitError error) {
                            // The toast needs an attached activity, since the reply may arrive
                            // after the screen has closed.
                            if (isAdded()) {
                                Toast.makeText(getActivity(), "Error saving settings to your account.", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
                // true stores the new value locally either way.
                return true;
            }
        });
    }
}
