/*
 * Wraps one private preference file; callers pass its name to the constructor and a key to each
 * call. A read returns the given default when the key is absent.
 */
package com.jalsator.texttospeechyuanli.tool.cache;

import android.content.Context;
import android.content.SharedPreferences;

/** One SharedPreferences file, named by the caller. */
public class BaseSharedPreference {
    private final SharedPreferences preferences;

    public BaseSharedPreference(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void saveBoolean(String key, boolean value) {
        // apply saves in the background, and a read straight after already sees the new value.
        preferences.edit().putBoolean(key, value).apply();
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
