package org.ixribex.newpay.android.views.settings;

import android.os.Bundle;
import android.preference.PreferenceFragment;

import org.ixribex.newpay.android.R;

/**
 * The settings as a preference list: each entry opens its settings screen.
 */
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences_settings);
    }
}
