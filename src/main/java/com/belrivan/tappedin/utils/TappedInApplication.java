/*
 * Registers one lifecycle handler when the application process starts.
 */
package com.belrivan.tappedin.utils;

import android.app.Application;

public class TappedInApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();

        ApplicationLifeCycleHandler handler = new ApplicationLifeCycleHandler();
        // The same object is registered for both activity lifecycle and component callbacks, so
        // its class must implement both interfaces.
        registerActivityLifecycleCallbacks(handler);
        registerComponentCallbacks(handler);
    }
}
