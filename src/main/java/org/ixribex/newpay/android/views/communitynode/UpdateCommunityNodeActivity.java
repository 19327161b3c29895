package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.components.PreferenceStore;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.request.CommunityNodeProfileParams;
import org.ixribex.newpay.android.data.entity.request.UpdateNodeInfoParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.NodeProfileResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Edits the public info of the user's node (website, summary, country); the node id, from the
 * EXTRA_NODE_ID extra, stays fixed. The form is filled from the node's profile. Submitting signs a
 * fresh nonce with the profile's access key and sends the update with it.
 */
public class UpdateCommunityNodeActivity extends BaseImplActivity<CommunityNodeViewModel> {

    @BindView(R.id.nodeName)
    HelperEditTextLayout nodeName;
    @BindView(R.id.website)
    HelperEditTextLayout website;
    @BindView(R.id.summary)
    HelperEditTextLayout summary;
    @BindView(R.id.country)
    HelperEditTextLayout country;
    @BindView(R.id.submitButton)
    Button submitButton;

    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    private String nodeId;
    private ProfileInfo profileInfo;
    /**
     * The country code sent with the update: the node's current one until the picker gives
     * another.
     */
    private String stateCode;
    private String nonce;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_community_node;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_update_community_node;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        nodeId = getIntent().getStringExtra("EXTRA_NODE_ID");
    }

    @Override
    protected void initViews() {
        nodeName.setText(nodeId);
        nodeName.setEditEnabled(false);
        country.setEditEnabled(false);
        // Enabled once the profile has loaded, since the request needs its newid and access key.
        submitButton.setEnabled(false);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        viewModel.getProgress().observe(this, this::showLoading);
        viewModel.getRequestError().observe(this, this::showError);
        viewModel.getError().observe(this, this::showError);
        viewModel.getWalletAddress().observe(this, viewModel::fetchProfile);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getNodeProfileResponse().observe(this, this::fillForm);
        viewModel.getMessageSignature().observe(this, this::submitUpdate);
        viewModel.getUpdateNodeInfoResult().observe(this, this::showUpdateResult);

        viewModel.loadWalletAddress();
        viewModel.fetchNodeProfile(new CommunityNodeProfileParams(nodeId, null), true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Sticky, so a state code picked while this screen was stopped is still delivered.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private void onProfileLoaded(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
        submitButton.setEnabled(true);
    }

    private void fillForm(NodeProfileResponse nodeProfile) {
        website.setText(nodeProfile.url);
        summary.setText(nodeProfile.summary);
        // A code picked before the profile arrived wins over the node's current one.
        if (TextUtils.isEmpty(stateCode)) {
            stateCode = nodeProfile.country;
            country.setText(nodeProfile.country);
        }
    }

    /**
     * Only type 2 events carry a state code; the display name stored for it is read off the main
     * thread, with the code itself as the fallback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStateCodeEvent(EventMessage<String> eventMessage) {
        if (eventMessage.type == 2) {
            EventBus.getDefault().removeStickyEvent(eventMessage);
            stateCode = eventMessage.message;
            Observable.create(this::loadStateName)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCountry, this::showStateCodeFallback);
        }
    }

    private void loadStateName(ObservableEmitter<Object> emitter) throws Exception {
        emitter.onNext(new PreferenceStore(this).getString("STATE_CODE", stateCode));
    }

    private void showCountry(Object name) throws Exception {
        country.setText(name.toString());
    }

    private void showStateCodeFallback(Throwable throwable) throws Exception {
        country.setText(stateCode);
    }

    @OnClick({R.id.country, R.id.submitButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.country:
                viewModel.openStateCode(context, "STATE_CODE");
                break;
            case R.id.submitButton:
                validateAndSign();
                break;
        }
    }

    private void validateAndSign() {
        if (TextUtils.isEmpty(summary.getEditText())) {
            summary.setError(R.string.not_null_summary);
            return;
        }
        if (TextUtils.isEmpty(stateCode)) {
            country.setError(R.string.not_null_country);
            return;
        }
        // The nonce is kept so the request carries the same value that was signed.
        nonce = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, nonce);
    }

    private void submitUpdate(Sign.SignatureData signatureData) {
        UpdateNodeInfoParams params = new UpdateNodeInfoParams(nodeId, profileInfo.newid,
                website.getEditText(), summary.getEditText(), stateCode, nonce,
                Numeric.toHexString(signatureData.getR()), Numeric.toHexString(signatureData.getS()));
        viewModel.updateNodeInfo(params);
    }

    private void showUpdateResult(BaseResponse response) {
        // errorCode 1 is success; any other code shows the server's message and keeps the form.
        if (response.errorCode == 1) {
            viewModel.openConfirm(context, getString(R.string.update_node_success),
                    getString(R.string.update_node_success_detail));
            finish();
        } else {
            showMessage(response.errorMessage);
        }
    }
}
