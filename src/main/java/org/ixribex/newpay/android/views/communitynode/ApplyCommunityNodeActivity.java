/*
 * Runs the multi-step flow for applying to become a community node. On load, the wallet address
 * leads to the balance and the profile, and the profile leads to the node conditions. The user
 * then fills in the node details, has the node id checked, confirms a locked amount and enters a
 * password to sign the transaction. The view model answers each step through observers. The
 * pendingAction and requestId fields decide what a returned message signature is used for. The
 * intro, fill-in and confirm layouts are shown one after another by changing their visibility.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.components.PreferenceStore;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.request.BecomeCandidateParams;
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.NodeCondition;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AddressValidator;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.AmountTextWatcher;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.ConfirmTransactionPopup;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.web3j.crypto.Sign;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.utils.Numeric;

public class ApplyCommunityNodeActivity extends BaseImplActivity<CommunityNodeViewModel> implements PasswordCompleteListener {

    /**
     * The two values pendingAction can hold. They tell onSignatureReady whether to check the node
     * id or to submit the application.
     */
    private static final int PENDING_ACTION_SIGN_MESSAGE = 1;
    private static final int PENDING_ACTION_BECOME_CANDIDATE = 2;

    @BindView(R.id.actionApply)
    Button actionApply;
    @BindView(R.id.applyRequestTextView)
    TextView applyRequestTextView;
    @BindView(R.id.miniumRequiredTextView)
    TextView miniumRequiredTextView;
    @BindView(R.id.availableTextView)
    TextView availableTextView;
    @BindView(R.id.nodeName)
    HelperEditTextLayout nodeName;
    @BindView(R.id.website)
    HelperEditTextLayout website;
    @BindView(R.id.summary)
    HelperEditTextLayout summary;
    @BindView(R.id.country)
    HelperEditTextLayout country;
    @BindView(R.id.address)
    HelperEditTextLayout address;
    @BindView(R.id.lockedNew)
    HelperEditTextLayout lockedNew;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.nodeIntroLayout)
    ConstraintLayout nodeIntroLayout;
    @BindView(R.id.nodeFillInLayout)
    ConstraintLayout nodeFillInLayout;
    @BindView(R.id.nodeConfirmLayout)
    ConstraintLayout nodeConfirmLayout;
    @BindView(R.id.confirmNodeName)
    HelperEditTextLayout confirmNodeName;
    @BindView(R.id.confirmWebsite)
    HelperEditTextLayout confirmWebsite;
    @BindView(R.id.confirmSummary)
    HelperEditTextLayout confirmSummary;
    @BindView(R.id.confirmCountry)
    HelperEditTextLayout confirmCountry;
    @BindView(R.id.confirmAddress)
    HelperEditTextLayout confirmAddress;
    @BindView(R.id.confirmLockedNew)
    HelperEditTextLayout confirmLockedNew;
    @BindView(R.id.confirmApplyButton)
    Button confirmApplyButton;
    @BindView(R.id.nepTextView)
    TextView nepTextView;
    @BindView(R.id.nepTextView2)
    TextView nepTextView2;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    /**
     * Loaded after the wallet address. Its accessKey signs messages and its newid identifies the
     * applicant.
     */
    private ProfileInfo profileInfo;
    /**
     * Holds minimumTokens, a wei amount as a decimal string, and the target contract address. It
     * is needed by the amount check, gas estimation and signing.
     */
    private NodeCondition nodeCondition;
    private String availableBalance;
    private String walletAddress;
    /**
     * The signed transaction from onTransactionSigned. It is sent inside the candidate request.
     */
    private String signedTransaction;
    private int pendingAction = PENDING_ACTION_SIGN_MESSAGE;
    /**
     * A new random value for each signature request. It is signed and sent with the matching
     * request.
     */
    private String requestId;
    private GasSettings gasSettings;
    private String lockedAmount;
    private String nodeWebsite;
    private String nodeId;
    private String nodeSummary;
    private String nodeCountry;
    /**
     * Set from the sticky event sent by the state code picker. It is what submitBecomeCandidate
     * sends as the location.
     */
    private String stateCode;

    @Override
    protected int getTitleRes() {
        return R.string.title_apply_community_node;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_community_node;
    }

    @Override
    protected void initViewModel() {
        // The observers are registered before loadWalletAddress, so the first result is not lost.
        // Each result then starts the next load in the chain.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        viewModel.getRequestError().observe(this, this::showError);
        viewModel.getProgress().observe(this, this::onLoadingChanged);
        viewModel.getWalletAddress().observe(this, this::onAddressChanged);
        viewModel.getResolvedValue().observe(this, this::onBalanceChanged);
        viewModel.getNodeCondition().observe(this, this::onNodeConditionLoaded);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getError().observe(this, this::onRequestError);
        viewModel.getGasSettings().observe(this, this::onGasSettingsLoaded);
        viewModel.getSignedTransaction().observe(this, this::onTransactionSigned);
        viewModel.getMessageSignature().observe(this, this::onSignatureReady);
        viewModel.getCandidateResult().observe(this, this::showApplyResult);
        viewModel.getCheckIdResult().observe(this, this::onCheckIdResult);
        viewModel.loadWalletAddress();
    }

    private void showApplyResult(BaseResponse baseResponse){
        // An errorCode of 1 counts as success. The activity opens the confirmation screen and
        // closes itself. Any other code shows the server message.
        if (baseResponse.errorCode == 1) {
            viewModel.openConfirm(context, getString(R.string.apply_success), getString(R.string.apply_success_detail));
            finish();
        } else {
            showMessage(baseResponse.errorMessage);
        }
    }

    @Override
    protected void initViews() {
        country.setEditEnabled(false);
        // The country field cannot be typed in. It is filled only through the state code picker,
        // which a click on it opens.
        lockedNew.addTextChangedListener(new AmountTextWatcher(lockedNew.getEditTextView()));
    }

    @Override
    protected void injectDependencies() {
        dagger.android.AndroidInjection.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart delivers any sticky event posted while the picker screen was in
        // front.
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStateCodeEvent(EventMessage<String> eventMessage) {
        // Only messages of type 2 are handled here. The event is removed once handled, so it is
        // not delivered again on the next onStart.
        if (eventMessage.type == 2) {
            org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(eventMessage);
            this.stateCode = eventMessage.message;
            // The preference lookup runs on the io scheduler and its result is delivered on the
            // main thread before it touches the view.
            Observable.create(this::fetchStateCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onStateCodeLoaded, this::onStateCodeError);
        }
    }

    private void fetchStateCode(ObservableEmitter emitter) throws Exception {
        // Reads the STATE_CODE preference with the received code as the default.
        Object result = new PreferenceStore(this).getString("STATE_CODE", stateCode);
        emitter.onNext(result);
    }

    private void onStateCodeLoaded(Object object) throws Exception {
        country.setText(object.toString());
    }

    private void onStateCodeError(Throwable throwable) throws Exception {
        // If the lookup fails, the raw state code is shown instead.
        country.setText(stateCode);
    }

    private void onLoadingChanged(Boolean loading) {
        showProgress(loading, null);
    }

    private void onRequestError(Throwable throwable) {
        // Any error from this stream sends the user to the screen for creating a new id.
        viewModel.openCreateNewId(context);
    }

    private void onAddressChanged(String address) {
        this.walletAddress = address;
        // The raw wallet address is kept for signing. The field shows its converted form and is
        // locked against edits.
        this.address.setText(AddressUtils.toNewId(address));
        this.address.setEditEnabled(false);
        viewModel.resolveValue(walletAddress);
        viewModel.fetchProfile(walletAddress);
    }

    private void onProfileLoaded(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
        // The node conditions are requested only after the profile arrives, because they need the
        // profile's newid.
        viewModel.fetchNodeCondition(this.profileInfo.newid);
    }

    private void onNodeConditionLoaded(NodeCondition nodeCondition) {
        this.nodeCondition = nodeCondition;
        // The apply button is enabled here, once the minimum token amount is known.
        actionApply.setEnabled(true);
        // The minimum is parsed as a wei integer and turned into a token amount for display in
        // both texts.
        applyRequestTextView.setText(String.format(getString(R.string.apply_node_tip2), AmountUtils.fromWei(new BigInteger(nodeCondition.minimumTokens))));
        miniumRequiredTextView.setText(String.format(getString(R.string.placeholder_minium_required_new), AmountUtils.fromWei(new BigInteger(nodeCondition.minimumTokens))));
    }

    private void onBalanceChanged(String balance) {
        availableBalance = balance;
        this.availableTextView.setText(String.format(getString(R.string.placeholder_available_balance), balance));
    }

    @OnClick({R.id.actionApply, R.id.confirmApplyButton, R.id.nepTextView2, R.id.nepTextView, R.id.nextButton, R.id.country})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionApply:
                nodeIntroLayout.setVisibility(View.GONE);
                nodeFillInLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.nepTextView2:
            case R.id.nepTextView:
                viewModel.openProposals(context);
                break;
            case R.id.nextButton:
                validateFillInForm();
                break;
            case R.id.country:
                viewModel.openStateCode(context, "STATE_CODE");
                break;
            case R.id.confirmApplyButton:
                // Starts the submit step by estimating gas for a call from the wallet to the
                // contract with no data. The result arrives in onGasSettingsLoaded.
                viewModel.estimateGas(Transaction.createEthCallTransaction(walletAddress, AddressUtils.formatAddress(nodeCondition.contractAddress), null));
                break;
        }
    }

    private void validateFillInForm() {
        // The checks stop at the first failure and mark only that field. The website is optional.
        nodeId = nodeName.getEditText();
        if (TextUtils.isEmpty(nodeId)) {
            nodeName.setError(R.string.not_null_nodeid);
            return;
        }
        // Example: an id of "node1" has 5 characters and is rejected, while "node12" passes this
        // check.
        if (nodeId.length() < 6) {
            nodeName.setError(R.string.nodeid_min_length);
            return;
        }
        if (!AddressValidator.containsNoWhitespace(nodeId)) {
            nodeName.setError(R.string.nodeid_cannot_contain_space);
            return;
        }
        nodeWebsite = this.website.getEditText();
        nodeSummary = summary.getEditText();
        if (TextUtils.isEmpty(nodeSummary)) {
            summary.setError(R.string.not_null_summary);
            return;
        }
        nodeCountry = country.getEditText();
        if (TextUtils.isEmpty(nodeCountry)) {
            country.setError(R.string.not_null_country);
            return;
        }

        // A new request id is made and pendingAction is set before signing, so the coming
        // signature is used for the node id check.
        requestId = ResourceUtils.randomString();
        pendingAction = PENDING_ACTION_SIGN_MESSAGE;
        viewModel.signMessageWithKey(profileInfo.accessKey, requestId);

    }

    private void showConfirmLayout() {
        lockedAmount = lockedNew.getEditText();
        // This runs only after the node id check passes. The amount is checked here before the
        // confirm layout is shown.
        if (TextUtils.isEmpty(lockedAmount)) {
            showToast(R.string.enter_amount);
            lockedNew.setError(R.string.enter_amount);
            return;
        }
        BigInteger lockedWei = new BigInteger(AmountUtils.toWei(lockedAmount));
        BigInteger availableWei = new BigInteger(AmountUtils.toWei(availableBalance));
        // The locked amount must be strictly less than the available balance. Example: locking 100
        // with 100 available is rejected as insufficient.
        if (availableWei.compareTo(lockedWei) <= 0) {
            showToast(R.string.insufficient_balance);
            return;
        } else if (lockedWei.compareTo(new BigInteger(nodeCondition.minimumTokens)) < 0) {
            showMessage(String.format(getString(R.string.placeholder_minium_required_new), AmountUtils.fromWei(new BigInteger(nodeCondition.minimumTokens))));
            return;
        }
        confirmAddress.setText(AddressUtils.toNewId(walletAddress));
        confirmNodeName.setText(nodeId);
        confirmCountry.setText(nodeCountry);
        confirmWebsite.setText(nodeWebsite);
        confirmSummary.setText(nodeSummary);
        // The unit is added only for display. The plain amount is still read from lockedNew when
        // signing.
        confirmLockedNew.setText(lockedAmount + "NEW");
        nodeConfirmLayout.setVisibility(View.VISIBLE);
        nodeFillInLayout.setVisibility(View.GONE);
    }

    private void onGasSettingsLoaded(GasSettings gasSettings) {
        this.gasSettings = gasSettings;

        // The amount is read again from the field so that the popup shows what is currently
        // entered.
        lockedAmount = lockedNew.getEditText();

        // The popup gets this activity as its listener, so the entered password comes back to
        // onPasswordComplete.
        ConfirmTransactionPopup confirmTransactionPopup = new ConfirmTransactionPopup(context, walletAddress, nodeCondition.contractAddress,
                lockedAmount, gasSettings, this);
        confirmTransactionPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPasswordComplete(String pw) {
        // Signs a transfer of the locked amount in wei to the node contract, using the estimated
        // gas price and gas limit, with no data.
        viewModel.signTransaction(walletAddress, AddressUtils.formatAddress(nodeCondition.contractAddress),
                new BigInteger(AmountUtils.toWei(lockedAmount)), gasSettings.gasPrice,
                gasSettings.gasLimit, null, pw);
    }

    private void onTransactionSigned(String signedTransaction) {
        this.signedTransaction = signedTransaction;
        // The next signature completes the application with the signed transaction.
        pendingAction = PENDING_ACTION_BECOME_CANDIDATE;
        // A new request id is made for the second signature, so the candidate request is not
        // signed with the id from the node id check.
        requestId = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, requestId);
    }

    // The same message signature is used first to check the node id, then to submit the candidate request.
    private void onSignatureReady(Sign.SignatureData signatureData) {
        switch (pendingAction) {
            case PENDING_ACTION_SIGN_MESSAGE:
                checkNodeId(signatureData);
                break;

            case PENDING_ACTION_BECOME_CANDIDATE:
                submitBecomeCandidate(signatureData);
                break;
        }
    }

    /**
     * The text fields are read again here, so the values sent are the ones in the fields when the
     * request is submitted.
     */
    private void submitBecomeCandidate(Sign.SignatureData signatureData) {
        String nodeNameText = nodeName.getEditText();
        String websiteText = website.getEditText();
        String summaryText = summary.getEditText();

        BecomeCandidateParams becomeCandidateParams = new BecomeCandidateParams(
                nodeNameText,
                profileInfo.newid,
                websiteText,
                summaryText,
                stateCode,
                signedTransaction,
                requestId,
                Numeric.toHexString(signatureData.getR()),
                Numeric.toHexString(signatureData.getS())
        );

        viewModel.becomeCandidate(becomeCandidateParams);
    }

    private void checkNodeId(Sign.SignatureData signatureData) {
        String nodeNameText = nodeName.getEditText();

        VoteParams voteParams = new VoteParams(
                nodeNameText,
                profileInfo.newid,
                requestId,
                Numeric.toHexString(signatureData.getR()),
                Numeric.toHexString(signatureData.getS())
        );
        // The answer arrives in onCheckIdResult.
        viewModel.checkVote(voteParams);
    }

    private void onCheckIdResult(Checkid checkid) {
        // A taken id marks the name field and keeps the user on the fill-in form. Otherwise the
        // amount is validated next.
        if (checkid.isExist) {
            nodeName.setError(R.string.nodeid_has_exist);
        } else {
            showConfirmLayout();
        }
    }
}
