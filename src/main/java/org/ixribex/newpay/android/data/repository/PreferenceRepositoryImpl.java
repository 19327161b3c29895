/*
 * Opens the private SharedPreferences file named "preferences" when constructed and keeps it in a
 * field; nothing else is declared here.
 */
package org.ixribex.newpay.android.data.repository;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Backed by the app's "preferences" file; see PreferenceRepository.
 */
public class PreferenceRepositoryImpl implements PreferenceRepository {

    private final SharedPreferences preferences;

    public PreferenceRepositoryImpl(Context context) {
        preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE);
    }
}
