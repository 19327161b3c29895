package org.ixribex.newpay.android.views.user;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * The current wallet's invite code, from its profile: a tap on the code copies it, the share
 * button sends the invite text with the code through the share chooser.
 */
public class InviteCodeActivity extends BaseImplActivity<ProfileViewModel> {

    @Inject
    ProfileViewModelFactory viewModelFactory;

    private TextView inviteCodeTextView;
    private String inviteCode;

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
        inviteCodeTextView.setOnClickListener(this::copyInviteCode);
        findViewById(R.id.shareButton).setOnClickListener(this::shareInviteCode);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        viewModel.getAccessKeyResult().observe(this, this::loadProfile);
        viewModel.getProfileInfoResult().observe(this, this::showInviteCode);
        viewModel.fetchAccessKey();
    }

    private void loadProfile(String address) {
        if (address != null) {
            viewModel.loadProfileInfo(address);
        }
    }

    private void showInviteCode(ProfileInfo profileInfo) {
        inviteCode = profileInfo.inviteCode;
        inviteCodeTextView.setText(inviteCode);
    }

    private void copyInviteCode(View view) {
        if (!TextUtils.isEmpty(inviteCode)) {
            ResourceUtils.copyToClipboard(context, inviteCode);
        }
    }

    private void shareInviteCode(View view) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, ResourceUtils.getInviteShareText(inviteCode));
        startActivity(Intent.createChooser(intent, getString(R.string.share_via)));
    }
}
