/*
 * Shows the signed-in user's voting state: the voted node's name and rank, locked vote tokens,
 * total reward and a paged list of votes. The wallet address from the view model drives the chain:
 * loadProfile fetches a profile, onProfileLoaded stores it, loads page one and starts a signing
 * request. That signature comes back through submitVote, which actionType routes to a vote upload
 * or a newid request using the same randomKey. Most handlers read the shared profile field, so
 * they depend on a profile having arrived first, and locked tokens reload on every onStart.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.UserVotedInfo;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.EndlessRecyclerOnScrollListener;
import org.ixribex.newpay.android.views.widget.adapter.VoteListAdapter;
import org.ixribex.newpay.android.widget.BottomPopup;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

public class MyVoteListActivity extends BaseImplActivity<CommunityNodeViewModel> {

    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.rankTextView)
    TextView rankTextView;
    @BindView(R.id.rootView)
    LinearLayout rootView;
    @BindView(R.id.editNodeTextView)
    TextView editNodeTextView;
    @BindView(R.id.lockedAmountTextView)
    TextView lockedAmountTextView;
    @BindView(R.id.detailTextView)
    TextView detailTextView;
    @BindView(R.id.totalRewardTextView)
    TextView totalRewardTextView;
    @BindView(R.id.rewardRecycler)
    RecyclerView rewardRecycler;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    private VoteListAdapter voteAdapter;
    /**
     * Page last requested; starts at 1 so the first response replaces the list contents, and the
     * scroll listener moves it forward.
     */
    private int pageIndex = 1;

    private ProfileInfo profile;

    private EndlessRecyclerOnScrollListener scrollListener;
    // request the next signature is used for: 1 uploads the vote, 2 requests the newid profile
    private int actionType = 2;
    /**
     * Fresh key per signing request; submitVote sends the key alongside the signature over it, so
     * it must not change between startSigning and the signature arriving.
     */
    private String randomKey;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViewModel() {
        // Each LiveData is tied to this activity's lifecycle, so updates arrive only while it is
        // started and stop when it is destroyed.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(CommunityNodeViewModel.class);
        viewModel.getProgress().observe(
                this, this::setRefreshing);
        viewModel.getError().observe(
                this, this::onError);
        viewModel.getWalletAddress().observe(this, this::loadProfile);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getUserVotedInfo().observe(this, this::showVoteInfo);
        viewModel.getMessageSignature().observe(this, this::submitVote);
        viewModel.getChangeVoteResult().observe(this, this::showVoteResult);
        viewModel.getAssetInfo().observe(this, this::showLockedAmount);
    }

    private void showVoteResult(BaseResponse baseResponse) {
        // Only an error code of 1 is treated as success here: it opens the success page and closes
        // this screen; every other code shows the server's message and stays.
        if (baseResponse.errorCode == 1) {
            viewModel.openConfirm(context,
                    getString(R.string.vote_success),
                    getString(R.string.vote_success_detail));
            finish();
        } else
            showMessage(baseResponse.errorMessage);
    }

    private void submitVote(Sign.SignatureData signatureData) {
        String signRHex = Numeric.toHexString(signatureData.getR());
        String signSHex = Numeric.toHexString(signatureData.getS());

        // actionType is read when the signature arrives, not when signing was asked for, so a
        // second startSigning before the first result would route both results with the latest
        // type.
        switch (actionType) {
            case 1: {//vote upload
                VoteParams voteParams = new VoteParams(profile.voteNodeId, profile.newid, randomKey, signRHex, signSHex);

                viewModel.vote(voteParams);
                break;
            }
            case 2: {
                RequestNewidParams requestNewidParams = new RequestNewidParams(profile.newid, signRHex, signSHex, randomKey);
                viewModel.fetchAssetInfo(requestNewidParams);
                break;
            }
        }
    }

    /**
     * set refresh status
     */
    private void setRefreshing(Boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    @Override
    protected void initViews() {
        // The toolbar carries the quit menu; the title stays in centerTitle.
        setSupportActionBar(findViewById(R.id.toolbar));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rewardRecycler.setLayoutManager(linearLayoutManager);

        voteAdapter = new VoteListAdapter();
        rewardRecycler.setAdapter(voteAdapter);
        voteAdapter.setOnLoadMoreListener(this::loadNextPage);
        // Asks for a page only when the listener reports a page number different from pageIndex,
        // which keeps repeated scroll callbacks for the same page from issuing duplicate requests.
        scrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {
            @Override
            protected void onLoadMore(int currentPage) {
                if (pageIndex != currentPage) {
                    pageIndex = currentPage;
                    voteAdapter.startLoadMore();
                    // Appended pages are requested with the loading indicator enabled.
                    viewModel.fetchUserVotedInfo(pageIndex, profile.newid, true);
                }
            }

            @Override
            protected void onLoadEnd() {
                voteAdapter.finishLoadMore();
            }
        };
        rewardRecycler.addOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(this::onRefresh);
    }

    private void loadNextPage() {
        viewModel.fetchUserVotedInfo(pageIndex, profile.newid, true);
    }

    private void onRefresh() {
        pageIndex = 1;
        loadVoteData(true);
    }

    private void showVoteInfo(UserVotedInfo userVotedInfo) {
        // Total reward is rendered as "<formatted amount> <unit>", the amount passing through an
        // integer string and BigInteger before formatting.
        String totalReward = String.format("%s %s",
                AmountUtils.formatAmount(new BigInteger(AmountUtils.toIntegerString(userVotedInfo.totalReward))),
                getString(R.string.big_new));
        totalRewardTextView.setText(totalReward);

        // An empty page leaves the list and the page info untouched, so only the reward total
        // changes.
        if (userVotedInfo.voteInfos.size() > 0) {
            // Only page 1 clears the adapter; any later page is appended beneath what is already
            // shown.
            if (pageIndex == 1)
                voteAdapter.clear();
            // Page id and total pages go to the scroll listener, so it knows when to stop asking
            // for more.
            scrollListener.setPageInfo(userVotedInfo.pageId, userVotedInfo.totalPage);
            voteAdapter.addData(userVotedInfo.voteInfos);
        }
    }

    private void onProfileLoaded(ProfileInfo profileInfo) {
        profile = profileInfo;
        pageIndex = 1;
        loadVoteData(false);
    }

    /**
     * Does nothing until a profile has loaded; a pull to refresh before then just leaves the
     * spinner to the view model's loading state.
     */
    private void loadVoteData(boolean isShowLoading) {
        if (profile != null) {
            viewModel.fetchUserVotedInfo(1, profile.newid, isShowLoading);

            nameTextView.setText(profile.voteNodeId);
            rankTextView.setText(String.format(getString(R.string.text_rank), "" + profile.voteRank));

            // Every load, including each refresh, starts a new newid signing round with a new
            // random key.
            startSigning(2);
        }
    }

    private void showLockedAmount(AssetInfo assetInfo) {
        String votes = assetInfo.stakingTokens.vote;
        lockedAmountTextView.setText(String.format("%s %s", votes, "NEW"));
    }

    private void loadProfile(String address) {
        viewModel.fetchProfile(address);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        if (id == R.id.action_menu_quit) {
            showQuitMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Signs the random key with the profile's access key; the result comes back through the
     * message signature observer into submitVote.
     */
    private void startSigning(final int signAction) {
        actionType = signAction;
        randomKey = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profile.accessKey, randomKey);
    }

    private void showQuitMenu() {
        BottomPopup popup = new BottomPopup(context);
        popup.setOnItemClickListener(this::quitVoting);
        popup.showAtLocation(rootView, Gravity.NO_GRAVITY, 0, 81);
    }

    private void quitVoting() {
        viewModel.openUnLockConfirm(context, 1);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the locked amount refreshes each time the screen returns to the
        // foreground.
        viewModel.loadWalletAddress();
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_my_vote;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_voted;
    }

    @OnClick({R.id.detailTextView, R.id.editNodeTextView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.detailTextView:
                viewModel.openLockedDetail(context, "VOTE");
                break;
            case R.id.editNodeTextView:
                // Editing needs a node the user has voted for; with no node id, a message is shown
                // and nothing is opened.
                if (profile == null || TextUtils.isEmpty(profile.voteNodeId)) {
                    showToast(R.string.text_no_vote);
                    return;
                }
                viewModel.openHome(context);
                // Home is opened first, then an event holding the voted node id is posted.
                EventMessage<String> eventMessage = new EventMessage<>(
                        10, profile.voteNodeId);
                EventBus.getDefault().postSticky(eventMessage);
                break;
        }
    }
}
