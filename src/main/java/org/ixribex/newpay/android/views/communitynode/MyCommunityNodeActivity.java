package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import java.math.BigInteger;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.request.CommunityNodeProfileParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.NodeProfileResponse;
import org.ixribex.newpay.android.data.entity.response.NodeRankHistory;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.adapter.NodeRankAdapter;
import org.ixribex.newpay.android.widget.BottomPopup;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * The node owner's twin of MyVoteListActivity: the user's candidate node with its locked amount,
 * total reward and the per-round history (status, reward, votes and rank). The wallet address
 * starts the chain: profile, then the node's profile and rank history by candidateNodeId, and a
 * signed random key that asks for the NewID's assets, whose node stake is the locked amount.
 * Detail opens the node's locked history, edit the node's public info, and the menu quits the
 * node.
 */
public class MyCommunityNodeActivity extends BaseImplActivity<CommunityNodeViewModel> {

    @BindView(R.id.nameTextView)
    TextView nameTextView;
    @BindView(R.id.lockedAmountTextView)
    TextView lockedAmountTextView;
    @BindView(R.id.totalRewardTextView)
    TextView totalRewardTextView;
    @BindView(R.id.rewardRecycler)
    RecyclerView rewardRecycler;
    @BindView(R.id.detailTextView)
    TextView detailTextView;
    @BindView(R.id.editNodeTextView)
    TextView editNodeTextView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    private NodeRankAdapter rankAdapter;
    private ProfileInfo profile;
    /**
     * Fresh key per signing request; the asset request sends the key alongside the signature over
     * it, so it must not change between signing and the signature arriving.
     */
    private String randomKey;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_community_node;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_my_community_node;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        // The toolbar carries the quit menu; the title stays in centerTitle.
        setSupportActionBar(findViewById(R.id.toolbar));
        rewardRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rankAdapter = new NodeRankAdapter();
        rewardRecycler.setAdapter(rankAdapter);
        refreshLayout.setOnRefreshListener(() -> loadNodeData(true));
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(CommunityNodeViewModel.class);
        viewModel.getProgress().observe(this, this::setRefreshing);
        viewModel.getRequestError().observe(this, this::showError);
        viewModel.getError().observe(this, this::showError);
        viewModel.getWalletAddress().observe(this, viewModel::fetchProfile);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getNodeProfileResponse().observe(this, this::showNodeProfile);
        viewModel.getRankHistory().observe(this, this::showRankHistory);
        viewModel.getMessageSignature().observe(this, this::submitNewidRequest);
        viewModel.getAssetInfo().observe(this, this::showLockedAmount);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the node's data refreshes each time the screen returns to the
        // foreground, after a stake change or an edit for example.
        viewModel.loadWalletAddress();
    }

    private void setRefreshing(Boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void onProfileLoaded(ProfileInfo profileInfo) {
        profile = profileInfo;
        loadNodeData(false);
    }

    /**
     * Does nothing until a profile with a candidate node has loaded.
     */
    private void loadNodeData(boolean force) {
        if (profile == null || TextUtils.isEmpty(profile.candidateNodeId)) {
            setRefreshing(false);
            return;
        }
        nameTextView.setText(profile.candidateNodeId);
        viewModel.fetchNodeProfile(new CommunityNodeProfileParams(profile.candidateNodeId, null), force);
        viewModel.fetchRankHistory(1, profile.candidateNodeId, force);

        randomKey = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profile.accessKey, randomKey);
    }

    private void submitNewidRequest(Sign.SignatureData signatureData) {
        RequestNewidParams params = new RequestNewidParams(profile.newid,
                Numeric.toHexString(signatureData.getR()),
                Numeric.toHexString(signatureData.getS()),
                randomKey);
        viewModel.fetchAssetInfo(params);
    }

    private void showLockedAmount(AssetInfo assetInfo) {
        lockedAmountTextView.setText(String.format("%s %s", assetInfo.stakingTokens.node, "NEW"));
    }

    /**
     * The total reward arrives in wei, possibly with a fraction, and is shown in NEW.
     */
    private void showNodeProfile(NodeProfileResponse nodeProfile) {
        String totalReward = String.format("%s %s",
                AmountUtils.formatAmount(new BigInteger(AmountUtils.toIntegerString(nodeProfile.totalRewardTokens))),
                getString(R.string.big_new));
        totalRewardTextView.setText(totalReward);
    }

    private void showRankHistory(NodeRankHistory history) {
        // The newest round comes first, as the server sends it.
        rankAdapter.clear();
        if (history.data != null) {
            rankAdapter.addItems(history.data);
        } else {
            rankAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_quit, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_menu_quit) {
            showQuitMenu();
        }
        return super.onOptionsItemSelected(item);
    }

    private void showQuitMenu() {
        BottomPopup popup = new BottomPopup(context);
        // Quit type 2 is quitting the node; the confirm screen unlocks its stake.
        popup.setOnItemClickListener(() -> viewModel.openUnLockConfirm(context, 2));
        popup.showAtLocation(refreshLayout, Gravity.NO_GRAVITY, 0, 81);
    }

    @OnClick({R.id.detailTextView, R.id.editNodeTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.detailTextView:
                viewModel.openLockedDetail(context, "NODE");
                break;
            case R.id.editNodeTextView:
                if (profile == null || TextUtils.isEmpty(profile.candidateNodeId)) {
                    showToast(R.string.text_no_node);
                    return;
                }
                Intent intent = new Intent(context, UpdateCommunityNodeActivity.class);
                intent.putExtra("EXTRA_NODE_ID", profile.candidateNodeId);
                startActivity(intent);
                break;
        }
    }
}
