package org.ixribex.newpay.android.views.settings;

import android.arch.lifecycle.ViewModelProviders;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.widget.RadioGroup;

import dagger.android.AndroidInjection;

import java.util.Locale;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.viewmodels.AccountViewModel2;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * The language the app shows: the device's, English or Chinese. A new choice is saved, applied
 * to the app's resources, and the app starts again from the home screen.
 */
public class LanguageSettingsActivity extends BaseImplActivity<SwitchNetworkViewModel> {

    static final String ENGLISH = "en";
    static final String CHINESE = "zh";

    @Inject
    AccountViewModel2 viewModelFactory;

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
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SwitchNetworkViewModel.class);
        String language = viewModel.getLanguage();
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
        viewModel.setLanguage(language);
        applyLanguage(language);
        new ActivityNavigator().open(this, true);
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
