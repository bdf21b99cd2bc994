/*
 * Shows SettingsPreferenceFragment as the entire content of a preference screen.
 */
package com.belrivan.tappedin.activities;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.belrivan.tappedin.fragments.SettingsPreferenceFragment;

public class SettingsPreferenceActivity extends PreferenceActivity {
    private PreferenceActivity activity;
    private Boolean toRunPref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        SettingsPreferenceFragment frag = new SettingsPreferenceFragment();
        // Uses the framework fragment manager, which PreferenceActivity provides, and places the
        // fragment in android.R.id.content so it fills the window.
        getFragmentManager().beginTransaction().replace(android.R.id.content, frag).commit();
        toRunPref = true;
    }
}
