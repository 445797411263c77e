/*
 * Writes the login flag and the user's name into the activity's default shared preferences, under
 * the keys isLogin and name.
 */
package com.belranor.electronicon.classes;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {

    private final String IS_LOGIN = "isLogin";
    private final String NAME = "name";

    private SharedPreferences app_prefs;

    public PreferenceHelper(Activity activity) {
        app_prefs = PreferenceManager.getDefaultSharedPreferences(activity);
    }

    public void putIsLogin(boolean loginOrOut) {
        // apply writes to disk in the background, but a read through the same preferences right
        // afterwards already sees the new value.
        app_prefs.edit().putBoolean(IS_LOGIN, loginOrOut).apply();
    }

    public void putName(String name) {
        app_prefs.edit().putString(NAME, name).apply();
    }
}
