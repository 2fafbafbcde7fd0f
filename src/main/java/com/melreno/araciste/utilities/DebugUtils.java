package com.melreno.araciste.utilities;

import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;

/**
 * Writes intent extras and objects to the debug log.
 */
public class DebugUtils {
    private static final String TAG = "DebugUtils";

    /**
     * One line per extra, as key = value (class). A null bundle is logged as such.
     */
    public static void dumpIntent(Bundle extras) {
        if (extras == null) {
            Log.d(TAG, "dumpIntent: no extras");
            return;
        }
        for (String key : extras.keySet()) {
            Object value = extras.get(key);
            Log.d(TAG, "dumpIntent: " + key + " = " + value + (value != null ? " (" + value.getClass().getName() + ")" : ""));
        }
    }

    /**
     * The object as Gson writes it.
     */
    public static void dumpObject(Object object) {
        Log.d(TAG, "dumpObject: " + new Gson().toJson(object));
    }
}
