package com.mivator.apps.utils;

import android.content.Context;

public class PreferencesUtil {
    /**
     * Stores the value under "index" in the app's preferences.
     */
    public static void saveIndex(Context context, String value) {
        // apply writes in the background. Readers use the same "config" file and "index" key.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("index", value).apply();
    }
}
