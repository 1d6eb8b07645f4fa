/*
 * Stores the login answer's JSON as-is and reads it back with Gson, keeping only the uid, uType
 * and mobile fields.
 */
package com.galvovex.longtouxinwen.memberCenter.beans;

import android.content.Context;

import com.google.gson.Gson;

/** The signed-in account, kept as JSON in the app's SharedPreferences. */
public class Account {
    /**
     * The same name serves both as the preferences file and as the key inside it.
     */
    private static final String PREFS = "account";

    public int uid;
    public int uType;
    public String mobile;

    /** The saved account, or null when signed out. */
    public static Account load(Context context) {
        String json = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(PREFS, null);
        // Gson fills the fields by name and ignores the rest of the JSON. Fields the JSON lacks
        // keep 0 or null.
        return json == null ? null : new Gson().fromJson(json, Account.class);
    }

    public static void save(Context context, String json) {
        // apply() writes to disk in the background, but a load() straight afterwards already sees
        // the new value.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(PREFS, json).apply();
    }
}
