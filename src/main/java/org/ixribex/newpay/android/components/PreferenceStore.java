package org.ixribex.newpay.android.components;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Small text values the screens keep between visits, such as the country name the state-code
 * picker saved under the key it was opened with.
 */
public class PreferenceStore {

    private static final String FILE_NAME = "preference_store";

    private final SharedPreferences preferences;

    public PreferenceStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    // The value saved under key, or defaultValue when none is saved.
    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
