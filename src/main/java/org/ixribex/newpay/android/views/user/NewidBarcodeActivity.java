/*
 * Converts the wallet's address with AddressUtils.toNewId and shows it as text and as a QR code,
 * then looks up the profile for that address to show a NewID. With a wallet extra, the address is
 * shown directly. Otherwise the access-key result, handled as an address, goes through the same
 * showAddress. Either way showAddress starts the profile load, and the profile result can only
 * reveal the NewID field.
 */
package org.ixribex.newpay.android.views.user;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * The receive screen: the wallet's address in its NEW form as a QR code and as text. When the
 * wallet has a NewID, the NewID is shown under it. The wallet comes in the
 * "wallet" extra; without one the current wallet is used.
 */
public class NewidBarcodeActivity extends BaseImplActivity<ProfileViewModel> {

    @Inject
    ProfileViewModelFactory viewModelFactory;

    private ImageView qrImageView;
    private TextView addressTextView;
    private TextView newIdTextView;

    private Wallet wallet;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newid_barcode;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_receive;
    }

    @Override
    protected void readIntentExtras() {
        // Stays null when no wallet extra was given, which selects the access-key path in
        // initViewModel.
        wallet = getIntent().getParcelableExtra("wallet");
    }

    @Override
    protected void initViews() {
        qrImageView = findViewById(R.id.qrImageView);
        addressTextView = findViewById(R.id.addressTextView);
        newIdTextView = findViewById(R.id.newIdTextView);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        viewModel.getAccessKeyResult().observe(this, this::showAddress);
        viewModel.getProfileInfoResult().observe(this, this::showNewId);

        // Both observers are registered before either path runs, so a result from fetchAccessKey
        // reaches showAddress.
        if (wallet != null) {
            showAddress(wallet.address);
        } else {
            viewModel.fetchAccessKey();
        }
    }

    private void showAddress(String address) {
        // A null or empty address shows nothing and loads no profile.
        if (TextUtils.isEmpty(address)) {
            return;
        }
        // The converted form is both the text and the QR content, so the two always match.
        String newAddress = AddressUtils.toNewId(address);
        addressTextView.setText(newAddress);
        qrImageView.setImageBitmap(AnalyticsUtils.createQrBitmap(context, newAddress, 0.6f));
        viewModel.loadProfileInfo(address);
    }

    private void showNewId(ProfileInfo profileInfo) {
        // An empty NewID leaves the field as the layout sets it; a present one makes it visible
        // and fills it.
        if (!TextUtils.isEmpty(profileInfo.newid)) {
            newIdTextView.setVisibility(View.VISIBLE);
            newIdTextView.setText(profileInfo.newid);
        }
    }
}
