/*
 * Moves a community node vote from an old node to a new one through a chain of LiveData callbacks
 * on CommunityNodeViewModel. Each onStart asks for the wallet address; its arrival triggers a
 * profile fetch, and the profile triggers a vote-condition fetch whose result fills the tip text.
 * Tapping next opens a password popup; the password signs txHash, that signature's arrival signs a
 * fresh nonce with the profile's access key, and the second signature goes with the node id,
 * profile id and nonce to viewModel.unvote. Both the change-vote and unvote results land in
 * onVoteResponse.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.VoteCondition;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.PasswordCompleteListener;
import org.ixribex.newpay.android.widget.PasswordPopup;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

public class ChangeVoteActionActivity extends BaseImplActivity<CommunityNodeViewModel> implements PasswordCompleteListener {
    @Inject
    CommunityNodeViewModelFactory viewModelFactory;
    @BindView(R.id.arraw)
    ImageView arraw;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, so the whole address, profile and
        // condition chain is refetched each time the screen becomes visible.
        viewModel.loadWalletAddress();
    }
    @Override
    protected int getTitleRes() {
        return R.string.title_change_vote;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_vote;
    }

    @BindView(R.id.oldNodeNameTextView)
     TextView oldNodeNameTextView;
    @BindView(R.id.newNodeNameTextView)
     TextView newNodeNameTextView;
    @BindView(R.id.newforceTipTextView)
     TextView newforceTipTextView;
    @BindView(R.id.nextButton)
     Button nextButton;



    @Override
    protected void initViews() {

        Intent intent = getIntent();
        // An absent extra gives null here, which setText shows as empty text.
        String newNodeId = intent.getStringExtra("EXTRA_NEW_NODE_ID");
        String oldNodeId = intent.getStringExtra("EXTRA_OLD_NODE_ID");
        // Kept in fields because showVoteTip and submitVote run later, from view-model callbacks.
        this.newNodeId = newNodeId;
        this.oldNodeId = oldNodeId;

        newNodeNameTextView.setText(newNodeId);
        oldNodeNameTextView.setText(oldNodeId);

        // With no old node id, null or empty, the old name and the arrow between the two names are
        // hidden.
        if (TextUtils.isEmpty(oldNodeId)) {
            oldNodeNameTextView.setVisibility(View.GONE);
            arraw.setVisibility(View.GONE);
        }
    }


    private String newNodeId;
    private String oldNodeId;

    @Override
    protected void initViewModel() {
        // Each observer below is tied to this activity's lifecycle, so it only delivers while the
        // activity is started and is dropped when it is destroyed.
        viewModel = ViewModelProviders
                .of(this, viewModelFactory)
                .get(CommunityNodeViewModel.class);

        viewModel.getWalletAddress().observe(this, this::onHashReceived);
        viewModel.getChangeVoteResult().observe(this, this::onVoteResponse);
        viewModel.getProgress().observe(this, this::showLoading);
        viewModel.getProfileInfo().observe(this, this::onProfileInfo);
        viewModel.getVoteCondition().observe(this, this::showVoteTip);
        viewModel.getMessageSignature().observe(this, this::submitVote);
        // Unvote results share the change-vote handler, so either outcome shows the same success
        // dialog or error message.
        viewModel.getUnvoteResult().observe(this, this::onVoteResponse);
        viewModel.getSignature().observe(this, this::onSignatureReady);

    }


    private void onVoteResponse(BaseResponse data) {
        Log.e(logTag, data.toString());

        // An errorCode of 1 is the only value treated as success; any other code shows
        // data.errorMessage and leaves the screen open.
        if (data.errorCode == 1) {
            viewModel.openConfirm(context,getString(R.string.change_vote_success), getString(R.string.change_vote_success_detail));
            finish();
        } else {
            Log.e(logTag, String.valueOf(data.errorMessage));

            showMessage(data.errorMessage);
        }
    }

    /**
     * Set in startSigning and read in submitVote, so the nonce sent is the same one that was
     * signed.
     */
    private String nonce;
    private void submitVote(Sign.SignatureData data) {
        String r = Numeric.toHexString(data.getR());
        String s = Numeric.toHexString(data.getS());
        // Only r and s of the signature are sent, each hex-encoded with a 0x prefix by
        // Numeric.toHexString; profileInfo must already be loaded here.
        VoteParams voteParams = new VoteParams(newNodeId,
                profileInfo.newid, nonce,
                r, s);


        viewModel.unvote(voteParams);
    }


    private ProfileInfo profileInfo;
    /**
     * Stores the profile for the signing and submit steps, then requests the vote condition for
     * its newid.
     */
    private void onProfileInfo(ProfileInfo data) {
        this.profileInfo = data;
        viewModel.fetchVoteCondition(data.newid);
    }

    private String txHash;

    /**
     * The value comes from getWalletAddress; it is stored as txHash, used to fetch the profile and
     * later signed with the password.
     */
    private void onHashReceived(String data) {
        txHash = data;
        viewModel.fetchProfile(txHash);
    }

    @OnClick(R.id.nextButton)
    public void onViewClicked() {

        // A new popup is built on every tap and anchored at the bottom centre of rootView; the
        // entered password comes back through onPasswordComplete.
        PasswordPopup passwordPopup = new PasswordPopup(context,this);
        passwordPopup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }
    @BindView(R.id.rootView)
    LinearLayout rootView;

    private void showVoteTip(VoteCondition voteCondition) {
        // The tip format receives four values in order: the condition's vote rate, a fixed "1",
        // the new node id and the round id.
        String tip = String.format(getString(R.string.text_vote_tip), voteCondition.voteNfRate, "1", newNodeId, voteCondition.roundId);
        newforceTipTextView.setText(tip);
    }

    private void startSigning() {
        // A fresh random nonce on each signing attempt, kept in the field so submitVote sends the
        // value that was signed.
        nonce = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, nonce);
    }

    @Override
    public void onPasswordComplete(String pwd) {

        // Signing txHash with the password is the first step; its signature arrives through
        // getSignature at onSignatureReady.
        viewModel.signMessage(
                txHash,
                ResourceUtils.randomString(),
                pwd);

    }

    // The signed message only triggers signing a fresh nonce with the profile's access key.
    private void onSignatureReady(Sign.SignatureData signatureData) {
        // startSigning reads profileInfo.accessKey, so the profile must have loaded before the
        // password is entered.
        startSigning();
    }


}
