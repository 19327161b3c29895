/*
 * Each time the screen resumes, checks which profile parts are missing, and closes the screen when
 * none are. onResume asks the view model for the access key. Its result, handled as an address,
 * leads to a profile load, and the profile result sets the visibility of the name and cellphone
 * rows. Coming back from an editor therefore runs the check again.
 */
package org.ixribex.newpay.android.views.user;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModel;
import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

/**
 * Asks for the parts the current wallet's profile still lacks: a name and a cellphone, each with a
 * button that opens its editor. The profile is read again on every resume; once nothing is
 * missing the screen closes.
 */
public class CompleteProfileActivity extends BaseImplActivity<ProfileViewModel> {

    @Inject
    ProfileViewModelFactory viewModelFactory;

    private View nameLayout;
    private View cellphoneLayout;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_profile;
    }

    @Override
    protected int getTitleRes() {
        return R.string.fill_profile_info;
    }

    @Override
    protected void initViews() {
        nameLayout = findViewById(R.id.nameLayout);
        cellphoneLayout = findViewById(R.id.cellphoneLayout);
        findViewById(R.id.nameButton).setOnClickListener(view -> viewModel.openNickNameEditor(context));
        findViewById(R.id.cellphoneButton).setOnClickListener(view -> viewModel.openCellphoneEditor(context));
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ProfileViewModel.class);
        viewModel.getAccessKeyResult().observe(this, this::loadProfile);
        viewModel.getProfileInfoResult().observe(this, this::showMissingParts);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume as well, so the first check needs no separate call.
        viewModel.fetchAccessKey();
    }

    private void loadProfile(String address) {
        // A null address loads nothing, so the rows keep their layout state and the screen stays
        // open.
        if (address != null) {
            viewModel.loadProfileInfo(address);
        }
    }

    private void showMissingParts(ProfileInfo profileInfo) {
        // Null and empty both count as missing. For example, a profile with a name but an empty
        // cellphone shows only the cellphone row and stays open.
        boolean noName = TextUtils.isEmpty(profileInfo.name);
        boolean noCellphone = TextUtils.isEmpty(profileInfo.cellphone);
        nameLayout.setVisibility(noName ? View.VISIBLE : View.GONE);
        cellphoneLayout.setVisibility(noCellphone ? View.VISIBLE : View.GONE);
        // Finishes only when both parts are present.
        if (!noName && !noCellphone) {
            finish();
        }
    }
}
