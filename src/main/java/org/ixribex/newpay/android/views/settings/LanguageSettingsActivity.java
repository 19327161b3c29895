package org.ixribex.newpay.android.views.settings;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.RadioGroup;

import dagger.android.AndroidInjection;

import java.util.Locale;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * The language the app shows: the device's, English or Chinese. A new choice is saved, applied
 * to the app's resources, and the app starts again from its launcher, so every screen is built
 * anew in it.
 */
public class LanguageSettingsActivity extends BaseImplActivity {

    static final String ENGLISH = "en";
    static final String CHINESE = "zh";

    // The factory of the settings view model, as the injector names it.
    @Inject
    SwitchNetworkViewModelFactory viewModel;

    private SwitchNetworkViewModel settings;
    private RadioGroup languageRadioGroup;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_language_settings;
    }

    @Override
    protected int getTitleRes() {
        return R.string.language;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        languageRadioGroup = findViewById(R.id.languageRadioGroup);
    }

    @Override
    protected void initViewModel() {
        settings = ViewModelProviders.of(this, viewModel).get(SwitchNetworkViewModel.class);
        String language = settings.getLanguage();
        if (ENGLISH.equals(language)) {
            languageRadioGroup.check(R.id.englishRadioButton);
        } else if (CHINESE.equals(language)) {
            languageRadioGroup.check(R.id.chineseRadioButton);
        } else {
            languageRadioGroup.check(R.id.systemRadioButton);
        }
        // Listening only after the saved choice is checked, so that check changes nothing.
        languageRadioGroup.setOnCheckedChangeListener((group, checkedId) -> onLanguageChecked(checkedId));
    }

    private void onLanguageChecked(int checkedId) {
        String language = null;
        if (checkedId == R.id.englishRadioButton) {
            language = ENGLISH;
        } else if (checkedId == R.id.chineseRadioButton) {
            language = CHINESE;
        }
        settings.setLanguage(language);
        applyLanguage(language);
        Intent launcher = getPackageManager().getLaunchIntentForPackage(getPackageName());
        launcher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(launcher);
        finish();
    }

    @SuppressWarnings("deprecation")
    private void applyLanguage(String language) {
        Locale locale = TextUtils.isEmpty(language) ? Locale.getDefault() : new Locale(language);
        Configuration configuration = getApplicationContext().getResources().getConfiguration();
        configuration.setLocale(locale);
        getApplicationContext().getResources().updateConfiguration(configuration,
                getApplicationContext().getResources().getDisplayMetrics());
    }
}
