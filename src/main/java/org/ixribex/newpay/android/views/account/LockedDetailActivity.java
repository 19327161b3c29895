/*
 * Shows one category of locked tokens (NODE, VOTE, or any other type string, treated as pending)
 * along with its staking history and the add/reduce actions. The type comes from the intent extra
 * and selects the title, the amount shown, the history source and the button handling. On start
 * the view model is prepared, and LiveData observers carry the flow from there: wallet address,
 * then profile, then a random session key that the view model signs. Once the signature arrives,
 * node status is fetched, and the profile status then sets up the buttons. Asset info and history
 * pages arrive through their own observers. The shared page counter decides whether history
 * replaces or extends the list.
 */
package org.ixribex.newpay.android.views.account;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.StakingHistory;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.EndlessRecyclerOnScrollListener;
import org.ixribex.newpay.android.views.widget.adapter.StakingHistoryAdapter;
import org.ixribex.newpay.android.views.widget.holder.FooterViewHolder;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

public class LockedDetailActivity extends BaseImplActivity<CommunityNodeViewModel> {

    @BindView(R.id.lockedAmountTextView)
    TextView lockedAmountTextView;
    @BindView(R.id.lockedHistoryRecyclerView)
    RecyclerView lockedHistoryRecyclerView;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.addLockedTextView)
    TextView addLockedTextView;
    @BindView(R.id.reduceLockedTextView)
    TextView reduceLockedTextView;
    @BindView(R.id.bottomLayout)
    LinearLayout bottomLayout;
    @BindView(R.id.currentStatusTextView)
    TextView currentStatusTextView;
    @BindView(R.id.nodeIdTextView)
    TextView nodeIdTextView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.lockedTip)
    TextView lockedTip;
    @BindView(R.id.completeTime)
    TextView completeTimeTextView;

    @Inject
    CommunityNodeViewModelFactory viewModelFactory;
    // default is node lock
    private String lockedType = "NODE";


    private StakingHistoryAdapter historyAdapter;
    /**
     * Set only by onProfileLoaded and null until the first non-null profile arrives, which is why
     * every history loader checks it first.
     */
    private ProfileInfo profileInfo;
    /**
     * Assigned in loadSessionKey before the sign request goes out, so submitNewId sends the same
     * key that was signed.
     */
    private String sessionKey;

    /**
     * Shared by the scroll listener, pull-to-refresh and showHistory; a value of 1 tells
     * showHistory to replace the list instead of appending to it.
     */
    private int page = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locked_detail;
    }

    /**
     * Empty or null type falls back to the generic title; any string other than NODE or VOTE, such
     * as PENDING, gets the pending title.
     */
    @Override
    protected int getTitleRes() {
        if (!TextUtils.isEmpty(lockedType)) {
            if (lockedType.equals("NODE")) {
                return R.string.title_node_locked;
            } else if (lockedType.equals("VOTE")) {
                return R.string.title_vote_locked;
            } else {
                return R.string.title_pending_locked_amount;
            }
        }
        return R.string.title_locked;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        historyAdapter = new StakingHistoryAdapter();


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context,
                LinearLayoutManager.VERTICAL, false);
        lockedHistoryRecyclerView.setLayoutManager(linearLayoutManager);

        lockedHistoryRecyclerView.setAdapter(historyAdapter);

        historyAdapter.setFooterListener(new FooterViewHolder.FooterListener() { public void onFooterClick() {} });

        // 绑定scroll
        EndlessRecyclerOnScrollListener onScrollListener = new EndlessRecyclerOnScrollListener(linearLayoutManager) {

            // The listener may report the same page more than once; comparing with page drops
            // repeats so one page is not fetched twice. Example: page is 2 and currentPage is 2,
            // so nothing happens; currentPage 3 sets page to 3 and loads.
            @Override
            protected void onLoadMore(int currentPage) {
                if (page != currentPage) {
                    page = currentPage;
                    historyAdapter.removeFooter();
                    loadHistory(true);
                }
            }

            @Override
            protected void onLoadEnd() {
                // The footer added here is removed again in onLoadMore just before the next page
                // is requested.
                historyAdapter.addFooter();
            }

        };

        lockedHistoryRecyclerView.addOnScrollListener(onScrollListener);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Going back to page 1 makes showHistory clear the adapter, so a refresh replaces
                // the list instead of duplicating it.
                page = 1;
                loadHistory(true);
            }
        });

        // Pending amounts have no node or status, so those views are hidden and the texts are
        // switched to the pending wording.
        if (lockedType.equals("PENDING")) {
            currentStatusTextView.setVisibility(View.GONE);
            lockedTip.setText(R.string.text_big_pending_loked_amount);
            nodeIdTextView.setVisibility(View.GONE);
            completeTimeTextView.setText(R.string.estimate_time);
        }
    }

    @Override
    protected void readIntentExtras() {
        // Overwrites the NODE default with whatever the caller passed, if anything; the other
        // methods all compare against this value.
        String type = getIntent().getStringExtra("EXTRA_LOCKED_TYPE");
        if (type != null) {
            lockedType = type;
        }
    }


    @Override
    protected void initViewModel() {
        // Each stream is bound to one handler. Both signature streams go to submitNewId, and the
        // error stream only reveals the empty view.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(CommunityNodeViewModel.class);
        viewModel.getProgress().observe(this, this::showRefreshing);
        viewModel.getWalletAddress().observe(this, this::fetchNodeProfile);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getStakingHistory().observe(this, this::showHistory);
        viewModel.getSignature().observe(this, this::submitNewId);
        viewModel.getMessageSignature().observe(this, this::submitNewId);
        viewModel.getAssetInfo().observe(this, this::showLockedAmount);
        viewModel.getRequestError().observe(this, this::showEmptyState);
        viewModel.getUpdatedProfile().observe(this, this::showProfileStatus);
    }

    private void showRefreshing(Boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void showEmptyState(Throwable throwable) {
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Node and vote values are shown as they arrive. The two pending values go through toWei so
     * they can be summed as whole integers, and the sum goes back through fromWei for display.
     * Example: if toWei gives 150 and 250, the sum 400 is passed to fromWei.
     */
    private void showLockedAmount(AssetInfo assetInfo) {
        String node = assetInfo.stakingTokens.node;
        String vote = assetInfo.stakingTokens.vote;
        String nodePending = AmountUtils.toWei(assetInfo.stakingTokens.nodePending);
        String votePending = AmountUtils.toWei(assetInfo.stakingTokens.votePending);
        BigInteger bigPending = new BigInteger(votePending).add(new BigInteger(nodePending));

        if (lockedType.equals("NODE")) {
            lockedAmountTextView.setText(String.format("%s %s", node, "NEW"));
        } else if (lockedType.equals("VOTE")) {
            lockedAmountTextView.setText(String.format("%s %s", vote, "NEW"));
        } else {
            lockedAmountTextView.setText(String.format("%s %s", AmountUtils.fromWei(bigPending), "NEW"));
        }


    }

    /**
     * Needs profileInfo and sessionKey from onProfileLoaded. The r and s parts of the signature
     * are hex-encoded, bundled with the newid and the key, sent for the asset info, and then used
     * for the node status request.
     */
    private void submitNewId(Sign.SignatureData signatureData) {
        String sigR = Numeric.toHexString(signatureData.getR());
        String sigS = Numeric.toHexString(signatureData.getS());

        RequestNewidParams params = new RequestNewidParams(
                profileInfo.newid,
                sigR,
                sigS,
                sessionKey

        );
        viewModel.fetchAssetInfo(params);
        viewModel.syncProfile(profileInfo, params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so coming back to the screen restarts the whole chain from wallet
        // address to profile to history.
        viewModel.loadWalletAddress();
    }

    private void onProfileLoaded(ProfileInfo profileInfo) {
        if (profileInfo != null) {
            this.profileInfo = profileInfo;
            // The session key is signed before the first history page is requested, and neither
            // step waits for the other.
            loadSessionKey();
            page = 1;
            loadHistory(false);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Only NODE and VOTE change the buttons; for any other type this does nothing. An empty node
     * id or a status of 3 leaves both buttons visible but disabled.
     */
    private void showProfileStatus(ProfileInfo profileInfo) {
        if (lockedType.equals("NODE")) {
            currentStatusTextView.setText(R.string.text_current_node);
            if (TextUtils.isEmpty(profileInfo.candidateNodeId) || profileInfo.candidateStatus == 3) {
                setAddReduceButtons(false);
            } else {
                nodeIdTextView.setText(profileInfo.candidateNodeId);

                // While counting is in progress, or when adding is not allowed, only the reduce
                // button stays visible, disabled, with a text explaining why.
                if (!profileInfo.isInCounting) {
                    if (profileInfo.canCandidateAdd) {
                        setAddReduceButtons(true);
                    } else {
                        addLockedTextView.setVisibility(View.GONE);
                        reduceLockedTextView.setEnabled(false);
                        reduceLockedTextView.setVisibility(View.VISIBLE);
                        reduceLockedTextView.setText(R.string.has_change_locked);
                    }
                } else {
                    addLockedTextView.setVisibility(View.GONE);
                    reduceLockedTextView.setEnabled(false);
                    reduceLockedTextView.setVisibility(View.VISIBLE);
                    reduceLockedTextView.setText(R.string.text_waiting);
                }

            }
        } else if (lockedType.equals("VOTE")) {
            currentStatusTextView.setText(R.string.text_current_vote);

            // Same rules as the node branch, but using the vote node id, vote status and
            // canVoteAdd.
            if (TextUtils.isEmpty(profileInfo.voteNodeId) || profileInfo.voteStatus == 3) {
                setAddReduceButtons(false);
            } else {
                nodeIdTextView.setText(profileInfo.voteNodeId);

                if (!profileInfo.isInCounting) {
                    if (profileInfo.canVoteAdd) {
                        setAddReduceButtons(true);
                    } else {
                        addLockedTextView.setVisibility(View.GONE);

                        reduceLockedTextView.setEnabled(false);

                        reduceLockedTextView.setVisibility(View.VISIBLE);

                        reduceLockedTextView.setText(R.string.has_change_locked);
                    }
                } else {
                    addLockedTextView.setVisibility(View.GONE);

                    reduceLockedTextView.setEnabled(false);

                    reduceLockedTextView.setVisibility(View.VISIBLE);
                    reduceLockedTextView.setText(R.string.text_waiting);
                }
            }
        }
    }

    /**
     * The false branch keeps both buttons visible and only disables them, leaving their current
     * text as it is.
     */
    private void setAddReduceButtons(boolean shouldShow) {
        if (shouldShow) {
            addLockedTextView.setEnabled(true);
            reduceLockedTextView.setEnabled(true);
            addLockedTextView.setVisibility(View.VISIBLE);

            reduceLockedTextView.setVisibility(View.VISIBLE);

            addLockedTextView.setText(R.string.add_locked);
            reduceLockedTextView.setText(R.string.reduce_locked);
        } else {
            addLockedTextView.setEnabled(false);

            reduceLockedTextView.setEnabled(false);
            addLockedTextView.setVisibility(View.VISIBLE);

            reduceLockedTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Node history is keyed by candidateNodeId, while vote and pending history are keyed by newid.
     * With no profile or an empty id, no request is made.
     */
    private void loadHistory(boolean isRefresh) {
        if (lockedType.equals("NODE")) {
            loadNodeHistory(isRefresh);
        } else if (lockedType.equals("VOTE")) {
            loadVoteHistory(isRefresh);
        } else {
            loadPendingHistory(isRefresh);
        }
    }

    private void loadSessionKey() {
        // Stored before signing so the later signature callback can pair it with this exact key.
        sessionKey = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, sessionKey);
    }

    private void fetchNodeProfile(String address) {
        viewModel.fetchProfile(address);
    }

    /**
     * An empty or missing page only shows the empty view and leaves any rows already loaded in
     * place.
     */
    private void showHistory(StakingHistory stakingHistory) {
        if (stakingHistory.datas != null && stakingHistory.datas.size() > 0) {
            if (page == 1)
                historyAdapter.clear();
            emptyView.setVisibility(View.GONE);
            historyAdapter.addAll(stakingHistory.datas);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    private void loadNodeHistory(boolean isRefresh) {
        if (profileInfo != null && !TextUtils.isEmpty(profileInfo.candidateNodeId)) {
            viewModel.fetchNodeStakingHistory(page, profileInfo.candidateNodeId, isRefresh);
        }
    }

    private void loadVoteHistory(boolean isRefresh) {
        if (profileInfo != null && !TextUtils.isEmpty(profileInfo.newid)) {
            viewModel.fetchStakingHistory(page, profileInfo.newid, isRefresh);
        }
    }

    private void loadPendingHistory(boolean isRefresh) {
        if (profileInfo != null && !TextUtils.isEmpty(profileInfo.newid)) {
            viewModel.fetchStakingRecords(page, profileInfo.newid, isRefresh);
        }
    }

    /**
     * NODE maps to 3 for add and 4 for reduce, and VOTE maps to 1 and 2. For other types a click
     * does nothing.
     */
    @OnClick({R.id.addLockedTextView, R.id.reduceLockedTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.addLockedTextView:
                if (TextUtils.isEmpty(lockedType))
                    return;
                if (lockedType.equals("NODE")) {
                    viewModel.openChangeLocked(context, 3);
                } else if (lockedType.equals("VOTE")) {
                    viewModel.openChangeLocked(context, 1);
                }
                break;
            case R.id.reduceLockedTextView:
                if (TextUtils.isEmpty(lockedType))
                    return;
                if (lockedType.equals("NODE")) {
                    viewModel.openChangeLocked(context, 4);
                } else if (lockedType.equals("VOTE")) {
                    viewModel.openChangeLocked(context, 2);
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Both buttons are hidden while stopped, so they come back only after showProfileStatus
        // runs again following the next start.
        addLockedTextView.setVisibility(View.GONE);
        reduceLockedTextView.setVisibility(View.GONE);
    }
}
