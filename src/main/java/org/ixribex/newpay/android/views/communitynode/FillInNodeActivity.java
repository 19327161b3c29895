package org.ixribex.newpay.android.views.communitynode;

import android.app.Activity;
import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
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
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AddressValidator;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * The fill-in step of a node application on a screen of its own: node id, website, summary and
 * country, checked as ApplyCommunityNodeActivity checks them, then the node id is checked with
 * the server. A free id finishes the screen with RESULT_OK and the filled-in values as extras
 * (EXTRA_NODE_ID, EXTRA_WEBSITE, EXTRA_SUMMARY, EXTRA_STATE_CODE).
 */
public class FillInNodeActivity extends BaseImplActivity<CommunityNodeViewModel> {

    @BindView(R.id.nodeName)
    HelperEditTextLayout nodeName;
    @BindView(R.id.website)
    HelperEditTextLayout website;
    @BindView(R.id.summary)
    HelperEditTextLayout summary;
    @BindView(R.id.country)
    HelperEditTextLayout country;
    @BindView(R.id.nextButton)
    Button nextButton;

    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    private ProfileInfo profileInfo;
    private String stateCode;
    private String nonce;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_fill_in_node;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_apply_community_node;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        country.setEditEnabled(false);
        // Enabled once the profile has loaded, since the id check needs its newid and access key.
        nextButton.setEnabled(false);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        viewModel.getProgress().observe(this, this::showLoading);
        viewModel.getRequestError().observe(this, this::showError);
        viewModel.getError().observe(this, this::showError);
        viewModel.getWalletAddress().observe(this, viewModel::fetchProfile);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getMessageSignature().observe(this, this::checkNodeId);
        viewModel.getCheckIdResult().observe(this, this::onCheckIdResult);
        viewModel.loadWalletAddress();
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
        nextButton.setEnabled(true);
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

    @OnClick({R.id.country, R.id.nextButton})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.country:
                viewModel.openStateCode(context, "STATE_CODE");
                break;
            case R.id.nextButton:
                validateForm();
                break;
        }
    }

    /**
     * Node ids need at least 6 characters and no whitespace; summary and country are required,
     * the website is optional.
     */
    private void validateForm() {
        String nodeId = nodeName.getEditText();
        if (TextUtils.isEmpty(nodeId)) {
            nodeName.setError(R.string.not_null_nodeid);
            return;
        }
        if (nodeId.length() < 6) {
            nodeName.setError(R.string.nodeid_min_length);
            return;
        }
        if (!AddressValidator.containsNoWhitespace(nodeId)) {
            nodeName.setError(R.string.nodeid_cannot_contain_space);
            return;
        }
        if (TextUtils.isEmpty(summary.getEditText())) {
            summary.setError(R.string.not_null_summary);
            return;
        }
        if (TextUtils.isEmpty(stateCode)) {
            country.setError(R.string.not_null_country);
            return;
        }
        // The nonce is kept so the check carries the same value that was signed.
        nonce = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, nonce);
    }

    private void checkNodeId(Sign.SignatureData signatureData) {
        VoteParams params = new VoteParams(nodeName.getEditText(), profileInfo.newid, nonce,
                Numeric.toHexString(signatureData.getR()), Numeric.toHexString(signatureData.getS()));
        viewModel.checkVote(params);
    }

    private void onCheckIdResult(Checkid checkid) {
        if (checkid.isExist) {
            nodeName.setError(R.string.nodeid_has_exist);
            return;
        }
        Intent data = new Intent();
        data.putExtra("EXTRA_NODE_ID", nodeName.getEditText());
        data.putExtra("EXTRA_WEBSITE", website.getEditText());
        data.putExtra("EXTRA_SUMMARY", summary.getEditText());
        data.putExtra("EXTRA_STATE_CODE", stateCode);
        setResult(Activity.RESULT_OK, data);
        finish();
    }
}
