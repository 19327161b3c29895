/*
 * Shows the installed version name. When the check-update row is tapped, the view model looks for
 * a newer release. Loading, errors and any update found arrive through three LiveData streams, and
 * the update is handed to SignatureUtils to show its dialog.
 */
package org.ixribex.newpay.android.views.settings;

import android.widget.TextView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.UpdateData;
import org.ixribex.newpay.android.utils.PackageUtils;
import org.ixribex.newpay.android.utils.SignatureUtils;
import org.ixribex.newpay.android.viewmodels.AboutViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * The app's name and version, and a check for a newer release, which the update dialog offers.
 */
public class AboutActivity extends BaseImplActivity {

    @Inject
    AboutViewModel viewModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_about;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        TextView versionTextView = findViewById(R.id.versionTextView);
        // The version name is read from the package info at runtime, so it matches the installed
        // build.
        versionTextView.setText(getString(R.string.version_format,
                PackageUtils.getPackageInfo(this).versionName));
        findViewById(R.id.checkUpdateLayout).setOnClickListener(view -> viewModel.checkUpdate());
    }

    @Override
    protected void initViewModel() {
        viewModel.progress().observe(this, this::showLoading);
        viewModel.error().observe(this, this::showError);
        viewModel.updateData().observe(this, this::showUpdate);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Injected as it is rather than through ViewModelProviders, so nothing else clears it.
        viewModel.onCleared();
    }

    private void showUpdate(UpdateData update) {
        // Called for each update value the view model emits; what the dialog does with it is up to
        // SignatureUtils.
        SignatureUtils.showUpdateDialog(this, update);
    }
}
