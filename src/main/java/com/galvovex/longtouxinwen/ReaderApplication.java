/*
 * Sets up the app's process-wide access points. On start, the theme values from ThemeData are
 * loaded first, and then this object is published as both the singleton and the static Context
 * that HttpUtils and LocationUtil read.
 */
package com.galvovex.longtouxinwen;

import android.content.Context;

public class ReaderApplication extends ThemeData {
    public static Context applicationContext;
    private static ReaderApplication instance;

    public static ReaderApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set only after super.onCreate(), so the theme fields are filled in by
        // the time anyone can reach the instance.
        instance = this;
        applicationContext = this;
    }
}
