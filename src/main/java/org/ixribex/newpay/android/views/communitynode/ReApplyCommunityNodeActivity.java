/*
 * Runs a re-application form for an existing community node. It loads the wallet address, balance,
 * profile and node condition, checks the entered stake, and shows a confirm panel. It then signs a
 * transfer and a nonce message and submits the candidate request. Loading is a chain of LiveData
 * callbacks: the address starts the balance and profile lookups, the profile starts the node
 * condition fetch, and only that last step enables Next. Submitting is a second chain: gas
 * estimate, password popup, signed transaction, then a message signature that dispatchSignature
 * routes by signStep. Fields set early are read by later steps, so the steps rely on that order.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.math.BigInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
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
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.AmountTextWatcher;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;
import org.ixribex.newpay.android.widget.ConfirmTransactionPopup;
import org.web3j.crypto.Sign;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.utils.Numeric;

public class ReApplyCommunityNodeActivity extends BaseImplActivity<CommunityNodeViewModel> implements PasswordCompleteListener {


    /**
     * Supplies the CommunityNodeViewModel; it must be injected before initViewModel uses it.
     */
    @Inject
    CommunityNodeViewModelFactory viewModelFactory;
    @BindView(R.id.applyRequestTextView)
    TextView applyRequestTextView;
    @BindView(R.id.actionApply)
    Button actionApply;
    @BindView(R.id.nepTextView)
    TextView nepTextView;
    @BindView(R.id.nodeIntroLayout)
    ConstraintLayout nodeIntroLayout;
    @BindView(R.id.nodeFillInLayout)
    ConstraintLayout nodeFillInLayout;
    @BindView(R.id.address)
    HelperEditTextLayout address;
    @BindView(R.id.nodeName)
    HelperEditTextLayout nodeName;
    @BindView(R.id.country)
    HelperEditTextLayout country;
    @BindView(R.id.website)
    HelperEditTextLayout website;
    @BindView(R.id.summary)
    HelperEditTextLayout summary;
    @BindView(R.id.lockedNew)
    HelperEditTextLayout lockedNew;
    @BindView(R.id.miniumRequiredTextView)
    TextView miniumRequiredTextView;
    @BindView(R.id.availableTextView)
    TextView availableTextView;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.selectImg)
    ImageView selectImg;
    @BindView(R.id.nepTextView2)
    TextView nepTextView2;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    @BindView(R.id.confirmAddress)
    HelperEditTextLayout confirmAddress;
    @BindView(R.id.confirmNodeName)
    HelperEditTextLayout confirmNodeName;
    @BindView(R.id.confirmCountry)
    HelperEditTextLayout confirmCountry;
    @BindView(R.id.confirmWebsite)
    HelperEditTextLayout confirmWebsite;
    @BindView(R.id.confirmSummary)
    HelperEditTextLayout confirmSummary;
    @BindView(R.id.confirmLockedNew)
    HelperEditTextLayout confirmLockedNew;
    @BindView(R.id.confirmApplyButton)
    Button confirmApplyButton;
    @BindView(R.id.nodeConfirmLayout)
    ConstraintLayout nodeConfirmLayout;

    /**
     * Set from the sticky type-2 EventBus message. It is the default for the STATE_CODE preference
     * lookup and is sent as the state code in the candidate request.
     */
    private String stateCode;
    /**
     * Filled by onConditionLoaded. The validation, the gas estimate, the popup and the signing
     * call read minimumTokens or contractAddress from it, and Next stays disabled until it
     * arrives.
     */
    private NodeCondition nodeCondition;
    private ProfileInfo profileInfo;

    /**
     * Form values captured by validateAndShowConfirm and later copied into BecomeCandidateParams.
     */
    private String nodeNameText;
    private String websiteText;
    private String summaryText;
    private String amountText;
    private String walletAddress;
    private String countryText;
    /**
     * Kept from showPasswordDialog so that onPasswordComplete can pass gasPrice and gasLimit to
     * the signing call.
     */
    private GasSettings gasSettings;
    /**
     * Random string made in onTransactionSigned. It is both the message that gets signed and a
     * field of the submitted params.
     */
    private String signNonce;
    // 1: signature is used for a vote, 2: signature is used for the candidate request
    private int signStep = 1;
    /**
     * Signed transfer from onTransactionSigned, sent inside the candidate request.
     */
    private String signedTransaction;
    /**
     * Raw balance string from the view model, converted with AmountUtils.toWei when the stake is
     * checked.
     */
    private String availableBalance;


    @Override
    protected int getTitleRes() {
        return R.string.title_reapply_community_node;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_community_node;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        // The intro panel is skipped, so the form opens directly. The node name comes from the
        // EXTRA_NODE_ID intent extra and is locked, and the country field can't be typed into.
        nodeIntroLayout.setVisibility(View.GONE);
        nodeFillInLayout.setVisibility(View.VISIBLE);
        String nodeId = getIntent().getStringExtra("EXTRA_NODE_ID");
        nodeName.setText(nodeId);
        nodeName.setEditEnabled(false);
        country.setEditEnabled(false);
        // Next stays disabled until onConditionLoaded supplies the minimum stake that validation
        // compares against.
        nextButton.setEnabled(false);
        lockedNew.addTextChangedListener(new AmountTextWatcher(lockedNew.getEditTextView()));

    }

    @Override
    protected void onStart() {
        super.onStart();
        // A sticky event posted while the activity is stopped is delivered when it registers again
        // here.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        // Vote and candidate results both go to onReapplyResult.
        viewModel.getVoteResult().observe(this, this::onReapplyResult);
        viewModel.getProgress().observe(this, this::onLoadingChanged);
        viewModel.getWalletAddress().observe(this, this::onAddressLoaded);
        viewModel.getResolvedValue().observe(this, this::onBalanceLoaded);
        viewModel.getNodeCondition().observe(this, this::onConditionLoaded);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getError().observe(this, this::onLoadFailed);
        viewModel.getGasSettings().observe(this, this::showPasswordDialog);
        viewModel.getSignedTransaction().observe(this, this::onTransactionSigned);
        viewModel.getMessageSignature().observe(this, this::dispatchSignature);
        viewModel.getCandidateResult().observe(this, this::onReapplyResult);
        viewModel.getCheckIdResult().observe(this, this::onCheckIdResult);
        // Starts the loading chain. Every later step is reached through the observers registered
        // above this call.
        viewModel.loadWalletAddress();
    }

    /**
     * An errorCode of 1 counts as success: the confirm screen opens and this activity finishes.
     * Any other code shows the response's errorMessage and leaves the form unchanged.
     */
    private void onReapplyResult(BaseResponse response) {
        if (response.errorCode == 1) {
            viewModel.openConfirm(context,
                    getString(R.string.reapply_success),
                    getString(R.string.reapply_success_detail));
            finish();
        } else {
            showMessage(response.errorMessage);
        }
    }


    /**
     * Only type 2 messages are handled. The sticky event is removed first so it isn't delivered
     * again on the next onStart. The STATE_CODE preference is read on an io thread, with the
     * event's message as its default, and shown in the country field. If the lookup throws, the
     * raw state code is shown instead.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStateCodeEvent(EventMessage<String> eventMessage) {
        if (eventMessage.type == 2) {
            EventBus.getDefault().removeStickyEvent(eventMessage);
            stateCode = eventMessage.message;

            Observable.create(this::loadStateCode)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::showCountry, this::showStateCodeFallback);
        }
    }

    /**
     * Emits exactly one value and never calls onComplete. A new PreferenceStore is built on
     * each lookup.
     */
    private void loadStateCode(ObservableEmitter emitter) throws Exception {
        final PreferenceStore walletDataRealmSource = new PreferenceStore(this);
        emitter.onNext(walletDataRealmSource.getString("STATE_CODE", stateCode));
    }

    private void showCountry(Object res) throws Exception {
        country.setText(res.toString());
    }

    private void showStateCodeFallback(Throwable throwable) throws Exception {
        country.setText(stateCode);
    }

    private void onLoadingChanged(Boolean loading) {
        showProgress(loading, null);
    }

    private void onLoadFailed(Throwable throwable) {
        viewModel.handleError(throwable);
    }


    /**
     * The address is shown through AddressUtils.toNewId and locked, while the raw address is kept
     * for signing and gas estimation. Both the balance and the profile lookups start from here.
     */
    private void onAddressLoaded(String loadedAddress) {
        walletAddress = loadedAddress;
        address.setText(AddressUtils.toNewId(loadedAddress));
        address.setEditEnabled(false);
        viewModel.resolveValue(loadedAddress);
        viewModel.fetchProfile(walletAddress);
    }

    private void onProfileLoaded(ProfileInfo info) {
        profileInfo = info;
        // profileInfo must be set here before any signing, because onTransactionSigned and
        // the submit methods read newid and accessKey from it.
        viewModel.fetchNodeCondition(profileInfo.newid);
    }

    /**
     * minimumTokens is parsed as a BigInteger, so a non-numeric string throws
     * NumberFormatException here.
     */
    private void onConditionLoaded(NodeCondition condition) {
        nextButton.setEnabled(true);
        nodeCondition = condition;
        applyRequestTextView.setText(String.format(getString(R.string.apply_node_tip2), AmountUtils.formatAmount(new BigInteger(condition.minimumTokens))));
        miniumRequiredTextView.setText(String.format(getString(R.string.placeholder_minium_required_new), AmountUtils.formatAmount(new BigInteger(condition.minimumTokens))));
    }

    /**
     * The balance is converted to wei before formatting, the same conversion
     * validateAndShowConfirm applies to both balance and amount.
     */
    private void onBalanceLoaded(String balance) {
        availableBalance = balance;
        String newCount = AmountUtils.formatAmount(new BigInteger(AmountUtils.toWei(balance)));
        availableTextView.setText(String.format(getString(R.string.placeholder_available_balance), newCount));
    }

    /**
     * Checks run in order and stop at the first failure: summary, country, a non-empty amount,
     * amount strictly below the balance, then amount at or above minimumTokens. The node name and
     * website are not checked. With a balance of 100, an amount of 100 is rejected as insufficient
     * because compareTo returns 0, while 99 passes that check. Only when every check passes are
     * the values copied to the confirm panel, which replaces the form.
     */
    private void validateAndShowConfirm() {
        nodeNameText = nodeName.getEditText();
        websiteText = website.getEditText();
        summaryText = summary.getEditText();

        if (TextUtils.isEmpty(summaryText)) {
            summary.setError(R.string.not_null_summary);
            return;
        }
        countryText = country.getEditText();

        if (TextUtils.isEmpty(countryText)) {
            country.setError(R.string.not_null_country);
            return;
        }
        amountText = lockedNew.getEditText();

        if (TextUtils.isEmpty(amountText)) {
            showToast(R.string.enter_amount);
            lockedNew.setError(R.string.enter_amount);
            return;
        }
        BigInteger amountBigInteger = new BigInteger(AmountUtils.toWei(amountText));
        BigInteger balanceBigInteger = new BigInteger(AmountUtils.toWei(availableBalance));
        if (balanceBigInteger.compareTo(amountBigInteger) <= 0) {
            showToast(R.string.insufficient_balance);
            return;
        }

        if (amountBigInteger.compareTo(new BigInteger(nodeCondition.minimumTokens)) < 0) {
            showMessage(String.format(getString(R.string.placeholder_minium_required_new), AmountUtils.formatAmount(new BigInteger(nodeCondition.minimumTokens))));
            return;
        }

        confirmAddress.setText(AddressUtils.toNewId(walletAddress));
        confirmNodeName.setText(nodeNameText);
        confirmCountry.setText(country.getEditText());
        confirmWebsite.setText(websiteText);
        confirmSummary.setText(summaryText);
        confirmLockedNew.setText(amountText + "NEW");
        nodeConfirmLayout.setVisibility(View.VISIBLE);
        nodeFillInLayout.setVisibility(View.GONE);
    }

    /**
     * Runs when the gas estimate arrives. The amount is re-read from the field rather than taken
     * from the value checked earlier. The popup gets this activity as its listener for
     * onPasswordComplete.
     */
    private void showPasswordDialog(GasSettings gasSettings) {
        this.gasSettings = gasSettings;
        amountText = lockedNew.getEditText();
        ConfirmTransactionPopup confirmPopup = new ConfirmTransactionPopup(context, walletAddress, nodeCondition.contractAddress, amountText, gasSettings, this);
        confirmPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPasswordComplete(String password) {
        // The stake is converted to wei and signed for the node contract address, with the gas
        // values kept by showPasswordDialog and a null data argument.
        viewModel.signTransaction(walletAddress, AddressUtils.formatAddress(nodeCondition.contractAddress), new BigInteger(AmountUtils.toWei(amountText)), gasSettings.gasPrice, gasSettings.gasLimit, null, password);
    }

    /**
     * The signed transaction is kept for the candidate request. signStep is set to 2 before signing so
     * dispatchSignature sends the result to submitCandidate.
     */
    private void onTransactionSigned(String signedTransaction) {
        this.signedTransaction = signedTransaction;
        signStep = 2;
        signNonce = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, signNonce);
    }

    private void dispatchSignature(Sign.SignatureData signatureData) {
        // A signStep other than 1 or 2 matches no case, so nothing is submitted.
        switch (signStep){
            case 2:
                submitCandidate(signatureData);
                break;
            case 1:
                submitVote(signatureData);
                break;
        }
    }

    private void submitCandidate(Sign.SignatureData signatureData) {
        // R and S of the nonce signature are sent as hex strings. The request takes stateCode from
        // the event, not the text shown in the country field.
        BecomeCandidateParams becomeCandidateParams = new BecomeCandidateParams(nodeNameText, profileInfo.newid, websiteText, summaryText, stateCode, signedTransaction, signNonce, Numeric.toHexString(signatureData.getR()), Numeric.toHexString(signatureData.getS()));
        viewModel.becomeCandidate(becomeCandidateParams);
    }

    private void submitVote(Sign.SignatureData signatureData) {
        // The name comes from the current field text rather than from the captured nodeNameText.
        VoteParams voteParams = new VoteParams(
                nodeName.getEditText(),
                profileInfo.newid,
                signNonce,
                Numeric.toHexString(signatureData.getR()),
                Numeric.toHexString(signatureData.getS()));
        viewModel.vote(voteParams);
    }

    /**
     * An existing node id puts an error on the name field and stops. Otherwise the same validation
     * as the Next button runs.
     */
    private void onCheckIdResult(Checkid checkid) {
        if (checkid.isExist) {
            nodeName.setError(R.string.nodeid_has_exist);
        } else {
            validateAndShowConfirm();
        }
    }


    @OnClick({R.id.actionApply, R.id.nextButton, R.id.confirmApplyButton, R.id.selectImg, R.id.country, R.id.nepTextView, R.id.nepTextView2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.nextButton:
                validateAndShowConfirm();
                break;
            case R.id.actionApply:
                // This repeats the panel switch already done in initViews.
                nodeIntroLayout.setVisibility(View.GONE);
                nodeFillInLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.nepTextView:
            case R.id.nepTextView2:
                viewModel.openProposals(context);
                break;
            case R.id.country:
            case R.id.selectImg:
                // The country field and selectImg both open the state code picker with the
                // STATE_CODE key.
                viewModel.openStateCode(context, "STATE_CODE");
                break;
            case R.id.confirmApplyButton:
                // Starts the submit chain: an eth_call transaction from the wallet to the node
                // contract is estimated, and the resulting gas settings open the password popup
                // through showPasswordDialog.
                viewModel.estimateGas(Transaction.createEthCallTransaction(walletAddress, AddressUtils.formatAddress(nodeCondition.contractAddress), null));
                break;
        }
    }
}
