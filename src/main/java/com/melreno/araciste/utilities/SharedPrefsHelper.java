package com.melreno.araciste.utilities;

import android.content.Context;

/**
 * Reads values from named preference files. One instance per process, bound to the application
 * context so no activity is kept.
 */
public class SharedPrefsHelper {
    private static SharedPrefsHelper instance;
    private Context context;

    private SharedPrefsHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized SharedPrefsHelper getInstance(Context context) {
        if (instance == null) {
            instance = new SharedPrefsHelper(context);
        }
        return instance;
    }

    public String readSharedPrefsString(String prefsName, String key, String defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public boolean readSharedPrefsBoolean(String prefsName, String key, boolean defaultValue) {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean(key, defaultValue);
    }
}
