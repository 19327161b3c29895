/*
 * Drives voting for a community node as a chain of LiveData callbacks. onStart asks the view model
 * for the wallet address; that address starts the profile and balance lookups, and the profile's
 * newid starts the vote-condition lookup that enables the next button. A click validates the
 * amount and estimates gas, the gas settings open a confirmation popup, the entered password signs
 * the transaction, and the signed payload plus a signed random nonce are posted as the vote.
 * Fields such as profileInfo, voteCondition, lockedAmount, gasSettings, payload and nonce carry
 * state between these steps, so each callback relies on the earlier ones having run.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.VoteCondition;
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
import org.web3j.utils.Numeric;

public class VoteActionActivity extends BaseImplActivity<CommunityNodeViewModel> implements PasswordCompleteListener {

    /**
     * initViewModel passes this to ViewModelProviders, so it has to be injected before that call.
     */
    @Inject
    CommunityNodeViewModelFactory viewModelFactory;


    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.miniumRequiredTextView)
    TextView miniumRequiredTextView;
    @BindView(R.id.availableBalanceTextView)
    TextView availableBalanceTextView;
    @BindView(R.id.newforceTipTextView)
    TextView newforceTipTextView;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.lockedLayout)
    HelperEditTextLayout lockedLayout;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    /**
     * Taken from the EXTRA_NODE_ID intent extra; shown as the name, used in the tip text and sent
     * in VoteParams.
     */
    private String nodeId;
    private ProfileInfo profileInfo;
    private String minimumBalance;
    private VoteCondition voteCondition;
    private String availableBalance;
    /**
     * Read at submit time and reused unchanged by the popup and by signTransaction, so edits made
     * after clicking next are not picked up until the next submit.
     */
    private String lockedAmount;
    private GasSettings gasSettings;
    /**
     * The signed transaction and the random nonce are held here until onSignatureReady puts both
     * into VoteParams.
     */
    private String payload;
    private String nonce;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViewModel() {

        // Read before the view model exists so the name shows at once; a missing extra leaves
        // nodeId null.
        nodeId = getIntent().getStringExtra("EXTRA_NODE_ID");

        nameTextView.setText(nodeId);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        // Each observer is tied to this activity's lifecycle, so callbacks stop once it is
        // destroyed and deliver the latest value when it becomes active again.
        viewModel.getProgress().observe(this, this::onLoadingChanged);
        viewModel.getWalletAddress().observe(this, this::onNodeIdChanged);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getVoteCondition().observe(this, this::onVoteConditionLoaded);
        viewModel.getGasSettings().observe(this, this::onGasSettingsLoaded);
        viewModel.getSignedTransaction().observe(this, this::onPayloadReceived);
        viewModel.getMessageSignature().observe(this, this::onSignatureReady);
        viewModel.getVoteResult().observe(this, this::onVoteResponse);
        viewModel.getResolvedValue().observe(this, this::showAvailableBalance);
        viewModel.getError().observe(this, this::onError);
    }

    @Override
    protected void initViews() {
        //You can add a Text change listener
        lockedLayout.addTextChangedListener(new AmountTextWatcher(lockedLayout.getEditTextView()));

    }

    private void showAvailableBalance(String resolvedValue) {

        // The raw decimal string is kept for the balance check in submitVote; only the displayed
        // copy goes through toWei and formatAmount.
        this.availableBalance = resolvedValue;

        String availableNewt = AmountUtils.formatAmount(
                new BigInteger(AmountUtils.toWei(availableBalance)));
        availableBalanceTextView.setText(
                String.format(getString(R.string.placeholder_vote_available_balance),
                        availableNewt));
    }

    private void onProfileLoaded(ProfileInfo profileInfo) {
        // Stored before the condition is requested because the later steps read
        // profileInfo.address, newid and accessKey.
        this.profileInfo = profileInfo;

        viewModel.fetchVoteCondition(this.profileInfo.newid);
    }

    private void onNodeIdChanged(String walletAddress) {
        // Two independent lookups for the same address; their results reach onProfileLoaded and
        // showAvailableBalance in no order this code fixes.
        viewModel.fetchProfile(walletAddress);
        viewModel.resolveValue(walletAddress);
    }

    private void onVoteResponse(BaseResponse response) {

        // errorCode 1 is the success value here; any other code shows errorMessage and leaves the
        // screen open for another try.
        if (response.errorCode == 1) {
            //vote success
            viewModel.openConfirm(context, getString(R.string.vote_success),
                    getString(R.string.vote_success_detail));
            finish();
        } else {
            showMessage(response.errorMessage);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start, so coming back to the screen re-fetches the address, profile,
        // balance and vote condition.
        viewModel.loadWalletAddress();
    }

    private void onLoadingChanged(Boolean loading) {
        showProgress(loading.booleanValue(), null);
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_vote;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vote_community_node;
    }

    @OnClick(R.id.nextButton)
    public void onViewClicked() {
        submitVote();
    }

    private void submitVote() {
        // voteCondition is only set after a profile has loaded, so this check also keeps
        // profileInfo from being null below; clicks before then only log.
        if (voteCondition == null) {
            Log.e(logTag, "Vote condition is null");
            return;
        }

        lockedAmount = lockedLayout.getEditText();

        if (TextUtils.isEmpty(lockedAmount)) {
            showToast(R.string.enter_amount);
            return;
        }

        // Both sides go through toWei so they compare as integers; an input of 5 against an
        // available balance of 5 is refused, because equal counts as insufficient.
        BigInteger amount = new BigInteger(AmountUtils.toWei(lockedAmount));
        BigInteger available = new BigInteger(
                AmountUtils.toWei(availableBalance));
        if (available.compareTo(amount) <= 0) {
            showToast(R.string.insufficient_balance);
            return;
        }

        // minimumTokens is compared as-is with the toWei amount, so it is treated as already in
        // that base unit, as the formatAmount call in onVoteConditionLoaded also assumes.
        if (amount.compareTo(new BigInteger(voteCondition.minimumTokens)) < 0) {
            showToast(R.string.text_transfer_amount_minimum);
            return;
        }

        // Only from and to are set, with no data, for the gas estimate; its result comes back
        // through onGasSettingsLoaded.
        org.web3j.protocol.core.methods.request.Transaction tx = org.web3j.protocol.core.methods.request.Transaction
                .createEthCallTransaction(profileInfo.address, AddressUtils.formatAddress(
                        voteCondition.contractAddress), null);

        viewModel.estimateGas(tx);
    }

    private void onGasSettingsLoaded(GasSettings gasSettings) {

        // Kept because onPasswordComplete later passes its gasPrice and gasLimit to
        // signTransaction.
        this.gasSettings = gasSettings;

        // This activity is passed as the last argument; as a PasswordCompleteListener it is the
        // only path shown that leads to onPasswordComplete.
        ConfirmTransactionPopup p = new ConfirmTransactionPopup(context,
                AddressUtils.formatAddress(profileInfo.address),
                voteCondition.contractAddress, lockedAmount, gasSettings, this);

        p.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void onVoteConditionLoaded(VoteCondition condition) {
        // The button is enabled only once a condition exists, which is what submitVote needs
        // before it does anything.
        nextButton.setEnabled(true);
        voteCondition = condition;

        Log.e(logTag,condition.toString());
        minimumBalance = AmountUtils.formatAmount(
                new BigInteger(condition.minimumTokens));

        miniumRequiredTextView.setText(
                String.format(getString(R.string.placeholder_vote_minimum_balance),
                        minimumBalance));

        // The tip takes four values in order: voteNfRate, the literal "1", nodeId and roundId
        // boxed as an Integer; their order must match the placeholders in text_vote_tip.
        newforceTipTextView.setText(String.format(getString(R.string.text_vote_tip),voteCondition.voteNfRate,"1",
                nodeId, Integer.valueOf(voteCondition.roundId)));

    }

    @Override
    public void onPasswordComplete(String password) {

        // lockedAmount is converted to wei again for the transaction value, and the data argument
        // is null.
        viewModel.signTransaction(profileInfo.address, AddressUtils.formatAddress(
                voteCondition.contractAddress),
                new BigInteger(AmountUtils.toWei(lockedAmount)), gasSettings.gasPrice,
                gasSettings.gasLimit, null, password);
    }

    private void onPayloadReceived(String payload) {
        this.payload = payload;

        // A fresh random nonce is made for each signed payload and kept so the same value can be
        // sent beside its signature.
        nonce = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, nonce);
    }

    private void onSignatureReady(Sign.SignatureData data) {

        // Only the r and s parts of the signature go into VoteParams, as hex strings, together
        // with the stored payload and nonce.
        VoteParams params = new VoteParams(nodeId, profileInfo.newid,
                voteCondition.contractAddress, payload, nonce,
                Numeric.toHexString(data.getR()), Numeric.toHexString(data.getS()));

        viewModel.vote(params);
    }
}
