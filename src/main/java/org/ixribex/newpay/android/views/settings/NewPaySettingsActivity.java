/*
 * Builds the settings list on the shared settings view model and a private preferences file.
 * onCreate injects the factory, binds the views and sets both switches from the stored flags;
 * onResume then reads the network name and language code from the view model each time the screen
 * comes back. Taps go through onViewClicked by view id: three rows start their own activities,
 * three open WebViewActivity with a title and an address, and two flip a switch and write its
 * flag. The view bindings are released in onDestroy.
 */
package org.ixribex.newpay.android.views.settings;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModel;
import org.ixribex.newpay.android.views.base.BaseActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.widget.NoDragSwitdhCompat;

/**
 * The settings list: the network and the language in use (each opening its screen), the app lock
 * and fingerprint switches, and the help, FAQ, community and about pages. The two switches are
 * kept in this screen's preferences and flip only when their row is tapped.
 */
public class NewPaySettingsActivity extends BaseActivity {

    /**
     * Name of the preferences file that holds the two switch flags; LOCK_APP and TOUCH_ID are its
     * keys.
     */
    static final String PREFERENCES = "settings";
    static final String LOCK_APP = "lock_app";
    static final String TOUCH_ID = "touch_id";

    @BindView(R.id.networkLayout)
    LinearLayout networkLayout;
    @BindView(R.id.currentNetNameTextView)
    TextView currentNetNameTextView;
    @BindView(R.id.centerTitle)
    TextView centerTitle;
    @BindView(R.id.languageLayout)
    LinearLayout languageLayout;
    @BindView(R.id.helpLayout)
    LinearLayout helpLayout;
    @BindView(R.id.aboutLayout)
    LinearLayout aboutLayout;
    @BindView(R.id.communityLayout)
    LinearLayout communityLayout;
    @BindView(R.id.currentLanguageTextView)
    TextView currentLanguageTextView;
    @BindView(R.id.switchCompat)
    NoDragSwitdhCompat switchCompat;
    @BindView(R.id.touchIdLayout)
    LinearLayout touchIdLayout;
    @BindView(R.id.touchIdSwitchCompat)
    NoDragSwitdhCompat touchIdSwitchCompat;
    @BindView(R.id.faqLayout)
    LinearLayout faqLayout;

    @Inject
    SwitchNetworkViewModelFactory viewModelFactory;

    private SwitchNetworkViewModel viewModel;
    private SharedPreferences preferences;
    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Injection comes first so that viewModelFactory is already set when the view model is
        // built further down.
        AndroidInjection.inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newpay_settings);
        // Binding must follow setContentView, since ButterKnife looks up each @BindView id in the
        // layout just set; the returned Unbinder is kept for onDestroy.
        unbinder = ButterKnife.bind(this);
        setupToolbar();
        centerTitle.setText(R.string.title_settings);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SwitchNetworkViewModel.class);
        preferences = getSharedPreferences(PREFERENCES, MODE_PRIVATE);
        // A flag that was never written reads as false, so both switches start off on first use.
        switchCompat.setChecked(preferences.getBoolean(LOCK_APP, false));
        touchIdSwitchCompat.setChecked(preferences.getBoolean(TOUCH_ID, false));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Read again on every return, so a choice made on the network or language screen shows.
        currentNetNameTextView.setText(viewModel.defaultNetworkName());
        currentLanguageTextView.setText(languageName(viewModel.getLanguage()));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate, so the bound view fields are not to
        // be used past this point.
        unbinder.unbind();
    }

    /**
     * Maps a stored language code to its display string; null, or any code other than the two
     * LanguageSettingsActivity defines, shows the system-language string, the same way that screen
     * checks its system button.
     */
    private String languageName(String language) {
        if (LanguageSettingsActivity.ENGLISH.equals(language)) {
            return getString(R.string.language_english);
        } else if (LanguageSettingsActivity.CHINESE.equals(language)) {
            return getString(R.string.language_chinese);
        }
        return getString(R.string.language_system);
    }

    /**
     * Dispatches on the tapped view's id, and an id not listed does nothing. The lock row is
     * matched by its id alone, because no field is bound to it.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.networkLayout:
                startActivity(new Intent(this, SwitchNetworkActivity.class));
                break;
            case R.id.languageLayout:
                startActivity(new Intent(this, LanguageSettingsActivity.class));
                break;
            case R.id.aboutLayout:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.helpLayout:
                openPage(R.string.help, AppConfig.HELP_URL);
                break;
            case R.id.faqLayout:
                openPage(R.string.faq, AppConfig.FAQ_URL);
                break;
            case R.id.communityLayout:
                openPage(R.string.community, AppConfig.COMMUNITY_URL);
                break;
            case R.id.switchLockAppLayout:
                toggle(switchCompat, LOCK_APP);
                break;
            case R.id.touchIdLayout:
                toggle(touchIdSwitchCompat, TOUCH_ID);
                break;
        }
    }

    /**
     * Flips the shown state and stores the new one under key, so the screen and the file agree: a
     * switch showing off turns on and true is written. apply saves in the background and reports
     * no failure.
     */
    private void toggle(NoDragSwitdhCompat switchView, String key) {
        boolean checked = !switchView.isChecked();
        switchView.setChecked(checked);
        preferences.edit().putBoolean(key, checked).apply();
    }

    private void openPage(int titleRes, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        // The title is resolved to text here, and both extras go under the literal keys TITLE and
        // URL.
        intent.putExtra("TITLE", getString(titleRes));
        intent.putExtra("URL", url);
        startActivity(intent);
    }
}
