/*
 * Lets a user add to or reduce the tokens staked for a vote or for a node, as chosen by the
 * CHANGE_LOCKED_TYPE extra: 1 adds to a vote, 2 reduces a vote, 3 adds to a node and 4 reduces a
 * node. Loading is a chain of view-model callbacks: wallet address, then profile, then a signed
 * random nonce that fetches asset info, then the vote or node condition, which enables the next
 * button. On submit the amount is validated. A reduction asks for a password and signs a message,
 * while an addition estimates gas, shows the transaction and signs it. Both paths end by signing a
 * fresh nonce with the profile access key and sending the request. pendingAction is the shared
 * state that tells sendSignedParams and onPasswordComplete which request is in progress, and its
 * codes differ from the type codes.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.request.ChangeLockedParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.NodeCondition;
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
import org.ixribex.newpay.android.widget.PasswordPopup;
import org.web3j.crypto.Sign;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.utils.Numeric;

public class ChangeLockedActivity extends BaseImplActivity<CommunityNodeViewModel> implements PasswordCompleteListener {

    /**
     * Null until injectDependencies runs, so initViewModel can use it only after injection.
     */
    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.currentLockedTextView)
    TextView currentLockedTextView;
    @BindView(R.id.amountLimitTextView)
    TextView amountLimitTextView;
    @BindView(R.id.nextButton)
    Button nextButton;
    @BindView(R.id.rootView)
    ConstraintLayout rootView;
    @BindView(R.id.minimumRequiredTextView)
    TextView minimumRequiredTextView;
    @BindView(R.id.amountEditText)
    HelperEditTextLayout amountEditText;
    @BindView(R.id.minimumActionTextView)
    TextView minimumActionTextView;
    @BindView(R.id.actionLimitTip)
    TextView actionLimitTip;

    /**
     * Its codes differ from changeLockedType: 1 fetches asset info, 2 reduces a vote, 3 reduces a
     * node, 4 adds to a node, 5 adds to a vote. sendSignedParams and onPasswordComplete both
     * switch on it, so it must be set before the signing step that leads to them.
     */
    private int pendingAction = 1;// default request newid

    /**
     * Read from the intent in initViews: 1 add vote, 2 reduce vote, 3 add node, 4 reduce node; 0
     * is rejected.
     */
    private int changeLockedType;
    /**
     * Set by whichever condition arrived last, and used as the target for gas estimation, the
     * confirm popup and the signed transaction.
     */
    private String contractAddress;
    /**
     * The nonce most recently signed by requestSignature; the same string is placed in the request
     * params, so the signature and the nonce go out together.
     */
    private String requestNonce = null;
    private ProfileInfo profileInfo;
    private AssetInfo assetInfo;
    private VoteCondition voteCondition;
    private NodeCondition nodeCondition;
    /**
     * A decimal amount, not wei: validateAmount converts it with toWei, whereas the condition
     * token strings are parsed directly as wei integers.
     */
    private String availableBalance = "0";
    /**
     * Captured on click and reused later by validation, the popup, transaction signing and the
     * request params, so it holds the same value through every step of one submission.
     */
    private String amountText;
    private GasSettings gasSettings;
    private String walletAddress;
    /**
     * The string delivered by getSignedTransaction; only the add requests (actions 4 and 5) send
     * it.
     */
    private String extraAddress;

    @Override
    protected int getTitleRes() {
        // Reads the same extra as initViews, with the same default of 0.
        return ResourceUtils.getChangeLockedTitle(getIntent().getIntExtra("CHANGE_LOCKED_TYPE", 0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_locked;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        viewModel.getRequestError().observe(this, this::onError);
        viewModel.getProgress().observe(this, this::showLoading);
        viewModel.getAssetInfo().observe(this, this::handleAssetInfo);
        viewModel.getWalletAddress().observe(this, this::loadAccountData);
        viewModel.getProfileInfo().observe(this, this::handleProfile);
        viewModel.getMessageSignature().observe(this, this::sendSignedParams);
        viewModel.getVoteCondition().observe(this, this::handleVoteCondition);
        viewModel.getNodeCondition().observe(this, this::handleNodeCondition);
        viewModel.getChangeLockedResult().observe(this, this::showResult);
        viewModel.getGasSettings().observe(this, this::showPasswordDialog);
        viewModel.getSignedTransaction().observe(this, this::handleExtraAddress);
        viewModel.getResolvedValue().observe(this, this::setAvailableBalance);
        viewModel.getSignature().observe(this, this::onWalletSigned);
        // Every observer is attached before this first load, so each result in the chain reaches
        // its handler; this call starts the chain that ends in handleVoteCondition or
        // handleNodeCondition.
        viewModel.loadWalletAddress();
    }

    @Override
    protected void initViews() {
        changeLockedType = getIntent().getIntExtra("CHANGE_LOCKED_TYPE", 0);
        // A missing extra defaults to 0 and stops the screen here; any other value outside 1 to 4
        // gets past this check and keeps the default amount title.
        if (changeLockedType == 0){
            throw new IllegalArgumentException("Extra change locked type can not be 0");
        }
        switch (changeLockedType) {
            case 1:
            case 3:
                amountEditText.setTitleText(R.string.text_locked_new);
                break;
            case 2:
            case 4:
                amountEditText.setTitleText(R.string.text_reduce_lock);
                break;
            default:
                break;
        }
    }

    @Override
    protected void initData() {
        amountEditText.addTextChangedListener(new AmountTextWatcher(amountEditText.getEditTextView()));
    }

    private void setAvailableBalance(String balance) {
        // An empty or null balance keeps the previous value, which starts as "0".
        if (!TextUtils.isEmpty(balance)) {
            availableBalance = balance;
        }
    }

    private void showResult(BaseResponse baseResponse) {
        // Error code 1 counts as success: the matching confirmation opens with the vote or
        // candidate node id, and the activity finishes. Any other code only shows the message and
        // leaves the form open.
        if (baseResponse.errorCode == 1) {
            switch (changeLockedType) {
                case 1:
                    viewModel.openConfirm(context, getString(R.string.add_staking_for_vote),
                            String.format(getString(R.string.add_staking_success_for_vote), profileInfo.voteNodeId));
                    break;
                case 2:
                    viewModel.openConfirm(context, getString(R.string.reduce_staking_for_vote),
                            String.format(getString(R.string.reduce_staking_success_for_vote), profileInfo.voteNodeId));
                    break;
                case 3:
                    viewModel.openConfirm(context, getString(R.string.add_staking_for_node),
                            String.format(getString(R.string.add_staking_success_for_node), profileInfo.candidateNodeId));
                    break;
                case 4:
                    viewModel.openConfirm(context, getString(R.string.reduce_staking_for_node),
                            String.format(getString(R.string.reduce_staking_success_for_node), profileInfo.candidateNodeId));
                    break;
            }
            finish();
        } else {
            showMessage(baseResponse.errorMessage);
        }
    }

    private void handleAssetInfo(AssetInfo assetInfo) {
        // The value is stored before the null check, so a null result also clears any earlier
        // asset info.
        this.assetInfo = assetInfo;
        if (assetInfo == null) {
            showToast(R.string.network_error);
            return;
        }
        switch (changeLockedType) {
            case 1:
            case 2:
                // profileInfo is read here and must already be set; on this screen the fetch
                // starts in sendSignedParams, after handleProfile has stored it.
                viewModel.fetchVoteCondition(profileInfo.newid);
                showVoteLocked();
                break;
            case 3:
            case 4:
                viewModel.fetchNodeCondition(profileInfo.newid);
                showNodeLocked();
                break;
        }
    }

    private void showNodeLocked() {
        nameTextView.setText(profileInfo.candidateNodeId);
        currentLockedTextView.setText(String.format(getString(R.string.placeholder_current_locked),
                assetInfo.stakingTokens.node));
    }

    private void showVoteLocked() {
        nameTextView.setText(profileInfo.voteNodeId);
        currentLockedTextView.setText(String.format(getString(R.string.placeholder_current_locked),
                assetInfo.stakingTokens.vote));
    }

    /**
     * The profile and the balance are requested together, and their results are handled separately
     * by handleProfile and setAvailableBalance, with no ordering between them in this code.
     */
    private void loadAccountData(String walletAddress) {
        this.walletAddress = walletAddress;
        viewModel.fetchProfile(walletAddress);
        viewModel.resolveValue(walletAddress);
    }

    private void handleProfile(ProfileInfo profileInfo) {
        // Without a profile nothing else can be requested, so the screen closes.
        if (profileInfo == null) {
            showMessage("Profile is null");
            finish();
            return;
        }
        this.profileInfo = profileInfo;
        // Action 1 means the signed nonce will be used to fetch asset info.
        requestSignature(1);
    }

    /**
     * Each signature covers a fresh random nonce and is made with the profile access key, not the
     * wallet password; pendingAction decides what sendSignedParams builds when the signature
     * returns.
     */
    private void requestSignature(int action) {
        pendingAction = action;
        requestNonce = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, requestNonce);
    }

    private void sendSignedParams(Sign.SignatureData signatureData) {

        // Only the R and S parts of the signature are sent, each as hex.
        String signR = Numeric.toHexString(signatureData.getR());
        String signS = Numeric.toHexString(signatureData.getS());

        switch (pendingAction) {
            case 1:
                RequestNewidParams newidParams = new RequestNewidParams(profileInfo.newid,
                        signR, signS, requestNonce);
                viewModel.fetchAssetInfo(newidParams);
                break;
            // Reduce requests carry no extra address, while the add requests (4 and 5) also carry
            // extraAddress. Each branch reads the vote or node condition it needs, which must
            // already be loaded.
            case 2:
                ChangeLockedParams reduceVote = new ChangeLockedParams(profileInfo.newid,
                        voteCondition.contractAddress, AmountUtils.toWei(amountText), requestNonce,
                        signR, signS);
                viewModel.reduceVoteLocked(reduceVote);
                break;
            case 3:
                ChangeLockedParams reduceNode = new ChangeLockedParams(profileInfo.newid,
                        nodeCondition.contractAddress, AmountUtils.toWei(amountText), requestNonce, signR, signS);
                viewModel.reduceNodeLocked(reduceNode);
                break;
            case 4:
                ChangeLockedParams addNode = new ChangeLockedParams(profileInfo.newid,
                        nodeCondition.contractAddress, extraAddress, AmountUtils.toWei(amountText), requestNonce, signR, signS);
                viewModel.addNodeLocked(addNode);
                break;
            case 5:
                ChangeLockedParams addVote = new ChangeLockedParams(profileInfo.newid,
                        voteCondition.contractAddress, extraAddress, AmountUtils.toWei(amountText), requestNonce, signR, signS);
                viewModel.addVoteLocked(addVote);
                break;
            default:
                break;
        }
    }

    private void handleVoteCondition(VoteCondition voteCondition) {
        if (voteCondition != null) {
            this.voteCondition = voteCondition;
            contractAddress = this.voteCondition.contractAddress;
            // The next button becomes usable only once a condition has loaded, because
            // validateAmount and updateHints read it.
            nextButton.setEnabled(true);
            updateHints();
        }
    }

    private void handleNodeCondition(NodeCondition nodeCondition) {
        if (nodeCondition != null) {
            this.nodeCondition = nodeCondition;
            contractAddress = this.nodeCondition.contractAddress;
            nextButton.setEnabled(true);
            updateHints();
        }
    }


    /**
     * Add types show the minimum step and the available balance; reduce types show the minimum
     * step and the minimum that must stay locked. The condition token strings are parsed as
     * integers here, so a non-numeric value throws.
     */
    private void updateHints() {
        switch (changeLockedType) {
            case 1:
                minimumRequiredTextView.setText(String.format(getString(R.string.placeholder_minimum_add),
                        AmountUtils.formatAmount(new BigInteger(voteCondition.changeMinimumTokens))));
                minimumActionTextView.setText(String.format(getString(R.string.tip_for_add_lock), getString(R.string.text_small_vote)));
                amountLimitTextView.setText(String.format(getString(R.string.placeholder_available_balance),
                        AmountUtils.formatAmount(availableBalance)));
                break;
            case 2:
                minimumRequiredTextView.setText(String.format(getString(R.string.placeholder_minimum_reduce),
                        AmountUtils.formatAmount(new BigInteger(voteCondition.changeMinimumTokens))));
                minimumActionTextView.setText(String.format(getString(R.string.tip_for_reduce_lock), getString(R.string.text_small_vote)));
                amountLimitTextView.setText(String.format(getString(R.string.text_minimum_locked_vote_tip),
                        AmountUtils.formatAmount(new BigInteger(voteCondition.minimumTokens))));
                break;
            case 3:
                minimumRequiredTextView.setText(String.format(getString(R.string.placeholder_minimum_add),
                        AmountUtils.formatAmount(new BigInteger(nodeCondition.changeMinimumTokens))));
                minimumActionTextView.setText(String.format(getString(R.string.tip_for_add_lock), getString(R.string.text_small_node)));
                amountLimitTextView.setText(String.format(getString(R.string.placeholder_available_balance),
                        AmountUtils.formatAmount(availableBalance)));
                break;
            case 4:
                minimumRequiredTextView.setText(String.format(getString(R.string.placeholder_minimum_reduce),
                        AmountUtils.formatAmount(new BigInteger(nodeCondition.changeMinimumTokens))));
                minimumActionTextView.setText(String.format(getString(R.string.tip_for_reduce_lock), getString(R.string.text_small_node)));
                amountLimitTextView.setText(String.format(getString(R.string.text_minimum_locked_node_tip),
                        AmountUtils.formatAmount(new BigInteger(nodeCondition.minimumTokens))));
                break;
        }
    }

    @OnClick(R.id.nextButton)
    public void onViewClicked() {
        amountText = amountEditText.getEditText();
        if(TextUtils.isEmpty(amountText)) {
            showToast(R.string.not_null_amount);
            return;
        }
        // Type 1 leads to estimateGas(5), type 2 to a password popup with action 2, type 3 to
        // estimateGas(4) and type 4 to a password popup with action 3. Only the add paths go
        // through gas estimation.
        switch (changeLockedType) {
            case 1:
                confirmAddVote();
                break;
            case 2:
                confirmReduceVote();
                break;
            case 3:
                confirmAddNode();
                break;
            case 4:
                confirmReduceNode();
                break;
        }
    }

    private void confirmReduceNode() {
        if (validateAmount()) {
            showConfirmDialog(3);
        }
    }

    private void confirmReduceVote() {
        if (validateAmount()) {
            showConfirmDialog(2);
        }
    }

    private void confirmAddNode() {
        if (validateAmount()) {
            estimateGas(4);
        }
    }

    private void confirmAddVote() {
        if (validateAmount()) {
            estimateGas(5);
        }
    }

    /**
     * Estimation uses an eth_call transaction from the profile address to the formatted contract
     * address, with no data; the resulting gas settings arrive in showPasswordDialog.
     */
    private void estimateGas(int pendingAction) {
        this.pendingAction = pendingAction;
        viewModel.estimateGas(
                Transaction.createEthCallTransaction(
                        profileInfo.address,
                        AddressUtils.formatAddress(contractAddress),
                        null));
    }

    /**
     * Keeps the gas settings for signTransaction; this activity is the popup's listener, so the
     * entered password comes back through onPasswordComplete.
     */
    private void showPasswordDialog(GasSettings gasSettings) {
        this.gasSettings = gasSettings;
        ConfirmTransactionPopup confirmTransactionPopup = new ConfirmTransactionPopup(context,
                AddressUtils.formatAddress(profileInfo.address),
                contractAddress,
                amountText,
                gasSettings,
                this);
        confirmTransactionPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    @Override
    public void onPasswordComplete(String password) {
        // Reduce actions (2 and 3) sign a throwaway random string with the wallet password, which
        // leads to onWalletSigned. Every other action, in practice 4 and 5, signs a transfer of
        // amountText in wei to the contract with the stored gas settings, which leads to
        // handleExtraAddress.
        switch (pendingAction) {
            case 2:
            case 3:
                viewModel.signMessage(walletAddress, ResourceUtils.randomString(), password);
                break;
            default:
                viewModel.signTransaction(profileInfo.address,
                        AddressUtils.formatAddress(contractAddress),
                        new BigInteger(AmountUtils.toWei(amountText)),
                        gasSettings.gasPrice,
                        gasSettings.gasLimit,
                        null,
                        password);
                break;
        }
    }

    /**
     * Both password paths end by signing a new nonce for the same pendingAction, so the final
     * request is always built in sendSignedParams.
     */
    private void handleExtraAddress(String address) {
        this.extraAddress = address;
        requestSignature(pendingAction);
    }

    private boolean validateAmount() {
        if (TextUtils.isEmpty(availableBalance)) {
            availableBalance = "0";
        }
        // All comparisons below are made in wei; assetInfo and the matching condition must already
        // be loaded.
        BigInteger amount = new BigInteger(AmountUtils.toWei(amountText));
        BigInteger available = new BigInteger(AmountUtils.toWei(availableBalance));
        BigInteger voteLocked = new BigInteger(AmountUtils.toWei(assetInfo.stakingTokens.vote));
        BigInteger nodeLocked = new BigInteger(AmountUtils.toWei(assetInfo.stakingTokens.node));
        switch (changeLockedType) {
            case 1:
                // The amount must be strictly below the available balance, so spending the whole
                // balance is refused as insufficient. For example, an available 5 and an amount of
                // 5 give compareTo 0, which fails.
                if (available.compareTo(amount) <= 0) {
                    showToast(R.string.insufficient_balance);
                    return false;
                }
                if (amount.compareTo(new BigInteger(voteCondition.changeMinimumTokens)) < 0) {
                    showToast(R.string.text_transfer_amount_minimum);
                    return false;
                }
                return true;
            case 2:
                // A reduction must reach the minimum step, and what stays locked must not drop
                // below minimumTokens. For example, with 1000 locked, an amount of 300 and a
                // minimum of 800, 700 would remain, so the request is refused.
                if (amount.compareTo(new BigInteger(voteCondition.changeMinimumTokens)) < 0) {
                    showToast(R.string.text_transfer_amount_minimum);
                    return false;
                }
                // changeMinimumTokens and minimumTokens are parsed as wei integers, matching how
                // formatAmount displays them.
                if (voteLocked.subtract(amount).compareTo(new BigInteger(voteCondition.minimumTokens)) < 0) {
                    showToast(R.string.tip_sub_vote_minimum_limit);
                    return false;
                }
                return true;
            case 3:
                if (available.compareTo(amount) <= 0) {
                    showToast(R.string.insufficient_balance);
                    return false;
                }
                if (amount.compareTo(new BigInteger(nodeCondition.changeMinimumTokens)) < 0) {
                    showToast(R.string.text_transfer_amount_minimum);
                    return false;
                }
                return true;
            case 4:
                if (amount.compareTo(new BigInteger(nodeCondition.changeMinimumTokens)) < 0) {
                    showToast(R.string.text_transfer_amount_minimum);
                    return false;
                }
                // The same rule as for vote reduction, applied to the node's locked amount and
                // minimum.
                if (nodeLocked.subtract(amount).compareTo(new BigInteger(nodeCondition.minimumTokens)) < 0) {
                    showToast(R.string.tip_sub_node_minimum_limit);
                    return false;
                }
                return true;
            // Types outside 1 to 4 never pass validation.
            default:
                return false;
        }
    }

    private void showConfirmDialog(int actionType) {
        PasswordPopup popup = new PasswordPopup(context, this);
                popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // pendingAction is assigned right after the popup is shown, and it must be in place before
        // onPasswordComplete reads it.
        pendingAction = actionType;
    }

    /**
     * The signature data is not used; its arrival only marks the wallet step as done and moves on
     * to signing the nonce for the pending reduction.
     */
    private void onWalletSigned(Sign.SignatureData signatureData) {
        requestSignature(pendingAction);
    }
}
