package com.igexin.sdk;

import android.content.Context;

/**
 * Stand-in for the push SDK's PushManager: there is no push service here, so the device has no
 * push registration and its client id is empty.
 */
public class PushManager {
    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public String getClientid(Context context) {
        return "";
    }
}
