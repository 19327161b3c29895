/*
 * Reads the current wallet's profile on each resume and shows it, or shows a no-profile label. The
 * access-key result, handled as an address, starts the profile load. The profile result fills the
 * fields and hides the label, while a null address or a verify-code error shows the label. The
 * name and cellphone rows open their editors through the view model.
 */
package org.ixribex.newpay.android.views.user;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.widget.CircleImageView;

/**
 * The current wallet's NewID profile: avatar, name, NewID, cellphone and invite code. The name and
 * the cellphone open their editors. The profile is read again on every resume, so an edit shows
 * when the user comes back.
 */
public class MeProfileActivity extends BaseImplActivity<ProfileViewModel> {

    @Inject
    ProfileViewModelFactory viewModelFactory;

    private CircleImageView avatarImageView;
    private TextView nameTextView;
    private TextView newIdTextView;
    private TextView cellphoneTextView;
    private TextView inviteCodeTextView;
    private TextView noProfileTextView;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_profile;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_me_profile;
    }

    @Override
    protected void initViews() {
        avatarImageView = findViewById(R.id.avatarImageView);
        nameTextView = findViewById(R.id.nameTextView);
        newIdTextView = findViewById(R.id.newIdTextView);
        cellphoneTextView = findViewById(R.id.cellphoneTextView);
        inviteCodeTextView = findViewById(R.id.inviteCodeTextView);
        noProfileTextView = findViewById(R.id.noProfileTextView);

        findViewById(R.id.nameLayout).setOnClickListener(view -> viewModel.openNickNameEditor(context));
        findViewById(R.id.cellphoneLayout).setOnClickListener(view -> viewModel.openCellphoneEditor(context));
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        viewModel.getAccessKeyResult().observe(this, this::loadProfile);
        viewModel.getProfileInfoResult().observe(this, this::showProfile);
        // A wallet without a profile makes the lookup fail.
        viewModel.getVerifyCodeError().observe(this, this::showNoProfile);
    }

    @Override
    protected void onResume() {
        super.onResume();
        viewModel.fetchAccessKey();
    }

    private void loadProfile(String address) {
        // Without an address there is nothing to load, so the no-profile label shows right away.
        if (address == null) {
            showNoProfile(null);
            return;
        }
        viewModel.loadProfileInfo(address);
    }

    private void showProfile(ProfileInfo profileInfo) {
        // Hides a label left visible by an earlier failure once a profile arrives.
        noProfileTextView.setVisibility(View.GONE);
        nameTextView.setText(profileInfo.name);
        newIdTextView.setText(profileInfo.newid);
        if (TextUtils.isEmpty(profileInfo.cellphone)) {
            cellphoneTextView.setText("");
        } else {
            // Joins the country code and number with a plus and a space; e.g. "1" and "12345"
            // become "+1 12345". An empty number leaves the field blank rather than showing a bare
            // code.
            cellphoneTextView.setText(String.format("+%s %s", profileInfo.countryCode, profileInfo.cellphone));
        }
        inviteCodeTextView.setText(profileInfo.inviteCode);
        // With no avatar path no image is requested, so the view keeps whatever it showed before.
        if (!TextUtils.isEmpty(profileInfo.avatarPath)) {
            Picasso.get().load(profileInfo.avatarPath).into(avatarImageView);
        }
    }

    private void showNoProfile(Throwable throwable) {
        // The error itself is not used; only the label changes, and the fields keep their earlier
        // values.
        noProfileTextView.setVisibility(View.VISIBLE);
    }
}
