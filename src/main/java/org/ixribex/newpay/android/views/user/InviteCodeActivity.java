/*
 * Shows the invite code from the current wallet's profile. The view model first fetches the access
 * key, and its result is used as an address to load the profile. The profile result then fills the
 * text. The fetch runs once, when the view model is wired, not on each resume.
 */
package org.ixribex.newpay.android.views.user;

import android.arch.lifecycle.ViewModelProviders;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * The current wallet's invite code, from its profile.
 */
public class InviteCodeActivity extends BaseImplActivity<ProfileViewModel> {

    @Inject
    ProfileViewModelFactory viewModelFactory;

    private TextView inviteCodeTextView;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_code;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_invite_code;
    }

    @Override
    protected void initViews() {
        inviteCodeTextView = findViewById(R.id.inviteCodeTextView);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        viewModel.getAccessKeyResult().observe(this, this::loadProfile);
        viewModel.getProfileInfoResult().observe(this, this::showInviteCode);
        viewModel.fetchAccessKey();
    }

    private void loadProfile(String address) {
        // A null address stops the chain here and leaves the code empty.
        if (address != null) {
            viewModel.loadProfileInfo(address);
        }
    }

    private void showInviteCode(ProfileInfo profileInfo) {
        // Shows whatever the profile holds; a null code shows as empty text.
        inviteCodeTextView.setText(profileInfo.inviteCode);
    }
}
