/*
 * Debounces clicks app-wide using one shared timestamp of the last call.
 */
package com.galvovex.longtouxinwen.digital.utils;

import android.os.SystemClock;

public class FastClickUtils {
    private static long lastClick;

    /** True for a click within half a second of the one before it. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        boolean fast = now - lastClick < 500;
        // The time is updated even for rejected clicks, so taps 400 ms apart keep counting as
        // fast. Because the field is static, taps on two different buttons within 500 ms also
        // count as one fast double click.
        lastClick = now;
        return fast;
    }
}
