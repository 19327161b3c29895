package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.request.QuitCandidateParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.PasswordPopup;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * Confirms quitting a vote (EXTRA_QUIT_TYPE 1) or the user's node (2), which unlocks the stake
 * locked for it. The screen shows the node and the amount that will be unlocked; confirming asks
 * for the wallet password, and the quit request then goes out signed with the profile's access
 * key.
 */
public class UnLockConfirmActivity extends BaseImplActivity<CommunityNodeViewModel> implements PasswordCompleteListener {

    private static final int QUIT_VOTE = 1;
    private static final int QUIT_NODE = 2;

    /**
     * pendingAction tells onKeySignature which request the next access-key signature is for.
     */
    private static final int ACTION_ASSET = 1;
    private static final int ACTION_QUIT = 2;

    @BindView(R.id.nodeIdTextView)
    TextView nodeIdTextView;
    @BindView(R.id.lockedAmountTextView)
    TextView lockedAmountTextView;
    @BindView(R.id.quitTipTextView)
    TextView quitTipTextView;
    @BindView(R.id.confirmButton)
    Button confirmButton;
    @BindView(R.id.rootView)
    LinearLayout rootView;

    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    private int quitType;
    private String walletAddress;
    private ProfileInfo profileInfo;
    private String nonce;
    private int pendingAction = ACTION_ASSET;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unlock_confirm;
    }

    @Override
    protected int getTitleRes() {
        return quitType == QUIT_NODE ? R.string.title_quit_node : R.string.title_quit_vote;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void readIntentExtras() {
        quitType = getIntent().getIntExtra("EXTRA_QUIT_TYPE", QUIT_VOTE);
    }

    @Override
    protected void initViews() {
        quitTipTextView.setText(quitType == QUIT_NODE ? R.string.tip_quit_node : R.string.tip_quit_vote);
        // Enabled once the profile has loaded, since the request needs its ids and access key.
        confirmButton.setEnabled(false);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        viewModel.getProgress().observe(this, this::showLoading);
        viewModel.getRequestError().observe(this, this::showError);
        viewModel.getError().observe(this, this::showError);
        viewModel.getWalletAddress().observe(this, this::onAddressLoaded);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getAssetInfo().observe(this, this::showLockedAmount);
        viewModel.getSignature().observe(this, this::onPasswordSigned);
        viewModel.getMessageSignature().observe(this, this::onKeySignature);
        // changeVote is the view model's request that reaches vote/quit/ (NodeInteract.changeVote).
        viewModel.getChangeVoteResult().observe(this, this::showQuitResult);
        viewModel.getQuitCandidateResult().observe(this, this::showQuitResult);
        viewModel.loadWalletAddress();
    }

    private void onAddressLoaded(String address) {
        walletAddress = address;
        viewModel.fetchProfile(address);
    }

    private void onProfileLoaded(ProfileInfo info) {
        profileInfo = info;
        String nodeId = quitType == QUIT_NODE ? info.candidateNodeId : info.voteNodeId;
        if (TextUtils.isEmpty(nodeId)) {
            // Nothing to quit: no vote or no node.
            nodeIdTextView.setText(quitType == QUIT_NODE ? R.string.text_no_node : R.string.text_no_vote);
            return;
        }
        nodeIdTextView.setText(nodeId);
        confirmButton.setEnabled(true);
        requestKeySignature(ACTION_ASSET);
    }

    /**
     * Each request gets a new nonce; the same value is signed with the access key and sent with
     * the signature.
     */
    private void requestKeySignature(int action) {
        pendingAction = action;
        nonce = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, nonce);
    }

    private void onKeySignature(Sign.SignatureData signatureData) {
        String r = Numeric.toHexString(signatureData.getR());
        String s = Numeric.toHexString(signatureData.getS());
        switch (pendingAction) {
            case ACTION_ASSET:
                viewModel.fetchAssetInfo(new RequestNewidParams(profileInfo.newid, r, s, nonce));
                break;
            case ACTION_QUIT:
                if (quitType == QUIT_NODE) {
                    viewModel.quitCandidate(new QuitCandidateParams(profileInfo.candidateNodeId,
                            profileInfo.newid, nonce, r, s));
                } else {
                    viewModel.changeVote(new VoteParams(profileInfo.voteNodeId, profileInfo.newid,
                            nonce, r, s));
                }
                break;
        }
    }

    private void showLockedAmount(AssetInfo assetInfo) {
        String locked = quitType == QUIT_NODE ? assetInfo.stakingTokens.node : assetInfo.stakingTokens.vote;
        lockedAmountTextView.setText(String.format(getString(R.string.placeholder_unlock_amount), locked));
    }

    @OnClick(R.id.confirmButton)
    public void onViewClicked() {
        PasswordPopup passwordPopup = new PasswordPopup(context, this);
        passwordPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Signing with the wallet proves the password; the quit request itself is signed with the
     * access key once that succeeds.
     */
    @Override
    public void onPasswordComplete(String password) {
        viewModel.signMessage(walletAddress, ResourceUtils.randomString(), password);
    }

    private void onPasswordSigned(Sign.SignatureData signatureData) {
        requestKeySignature(ACTION_QUIT);
    }

    private void showQuitResult(BaseResponse response) {
        // errorCode 1 is success; any other code shows the server's message and stays.
        if (response.errorCode == 1) {
            if (quitType == QUIT_NODE) {
                viewModel.openConfirm(context, getString(R.string.quit_node_success),
                        getString(R.string.quit_node_success_detail));
            } else {
                viewModel.openConfirm(context, getString(R.string.quit_vote_success),
                        getString(R.string.quit_vote_success_detail));
            }
            finish();
        } else {
            showMessage(response.errorMessage);
        }
    }
}
