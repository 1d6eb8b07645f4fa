/*
 * Reads the theme settings from resources once, when the process starts. ReaderApplication extends
 * this class, so the values are set before that singleton is published.
 */
package com.galvovex.longtouxinwen;

import android.app.Application;

/**
 * The app's theme: themeGray 1 draws in grey, 0 uses themeColor, other values the theme colour.
 */
public class ThemeData extends Application {
    public int themeGray;
    public String themeColor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Both values are read only here, so later changes to resources are not picked up until
        // the process restarts.
        themeGray = getResources().getInteger(R.integer.theme_gray);
        themeColor = getString(R.string.theme_color);
    }
}
