package org.ixribex.newpay.android.views.account;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.utils.PackageUtils;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.settings.LanguageSettingsActivity;

/**
 * The launcher. With no wallet stored it shows the version and leads to creating or importing a
 * wallet, or to choosing the app's language; otherwise it opens Home.
 */
public class WelcomeActivity extends BaseImplActivity {

    @BindView(R.id.languageTextView)
    TextView languageTextView;

    @BindView(R.id.versionTextView)
    TextView versionTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initViews() {
        // With a stored wallet the app goes straight on to Home.
        if (new AccountRepository(this).getAddress() != null) {
            new ActivityNavigator().open(this, true);
            finish();
            return;
        }
        versionTextView.setText(getString(R.string.version_format, PackageUtils.getPackageInfo(this).versionName));
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.action_create:
                startActivity(new Intent(this, CreateWalletActivity.class));
                break;
            case R.id.action_import:
                startActivity(new Intent(this, ImportWalletActivity.class));
                break;
            case R.id.languageTextView:
                startActivity(new Intent(this, LanguageSettingsActivity.class));
                break;
        }
    }
}
