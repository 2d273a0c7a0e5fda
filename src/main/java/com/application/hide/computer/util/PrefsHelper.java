package com.application.hide.computer.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes one named preferences file, opened in private mode on every call.
 */
public class PrefsHelper {
    private final String prefsName;
    private final Context context;

    public PrefsHelper(Context context, String prefsName) {
        this.context = context;
        this.prefsName = prefsName;
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public int getInt(String key, int defaultValue) {
        return getPreferences().getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        // apply() updates memory at once, so getInt sees the value straight away while the disk
        // write finishes later.
        getEditor().putInt(key, value).apply();
    }
}
