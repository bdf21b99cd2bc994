/*
 * Tracks one flag across two kinds of callback. onTrimMemory sets it when the system reports the
 * UI hidden, and the next activity resume clears it and calls AppHelper.UpdateLastSeen. Both
 * halves fire only if the handler is registered as activity lifecycle callbacks and also as
 * component callbacks.
 */
package com.belrivan.tappedin.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.res.Configuration;
import android.os.Bundle;

import com.belrivan.tappedin.helpers.AppHelper;

/**
 * Notices the app's UI going to the background and records last seen when it comes back.
 */
public class ApplicationLifeCycleHandler implements Application.ActivityLifecycleCallbacks, ComponentCallbacks2 {

    /**
     * Starts false, so the first resume after launch records nothing here.
     */
    private boolean isInBackground = false;

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // The flag is cleared before the call, so later resumes do nothing until the UI is hidden
        // again.
        if (isInBackground) {
            isInBackground = false;
            AppHelper.UpdateLastSeen(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
        // Other trim levels leave the flag as it is.
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            isInBackground = true;
        }
    }
}
