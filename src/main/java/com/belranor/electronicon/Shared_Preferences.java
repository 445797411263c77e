package com.belranor.electronicon;

import android.content.Context;
import android.preference.PreferenceManager;

public class Shared_Preferences {

    // Reads a value that the login stored in the app's shared preferences, such as "employee_id".
    public static String getPrefs(Context context, String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
