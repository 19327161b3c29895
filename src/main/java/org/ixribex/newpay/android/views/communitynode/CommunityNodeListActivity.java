package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.NodeCard;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.NodeListResponse;
import org.ixribex.newpay.android.data.entity.response.NodeProfileResponse;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.adapter.CommunityNodePagerAdapter;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

/**
 * The community node home: two cards, "my node" and "my vote", that lead to the user's node and
 * vote screens (or to applying, reapplying, creating a NewID and quitting a stale vote), the
 * current round, and the list of nodes, paged as the list scrolls. Tapping a node opens its
 * detail screen, which takes the node id from a sticky type 10 event.
 *
 * The cards need two answers: whether the wallet has a NewID on the server, and the profile. The
 * local profile is shown first; a signed request then brings the server's copy, with the current
 * vote and candidate statuses.
 */
public class CommunityNodeListActivity extends BaseImplActivity<CommunityNodeViewModel>
        implements CommunityNodePagerAdapter.CommunityNodeListener {

    @BindView(R.id.cardPager)
    ViewPager cardPager;
    @BindView(R.id.roundTextView)
    TextView roundTextView;
    @BindView(R.id.nodeRecycler)
    RecyclerView nodeRecycler;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    private CommunityNodePagerAdapter cardAdapter;
    private NodeListAdapter nodeAdapter;

    private ProfileInfo profileInfo;
    private boolean hasNewid;
    /**
     * The cards wait for the NewID check or a profile, so they do not show "create a NewID"
     * before anything is known.
     */
    private boolean newidKnown;
    private String requestId;

    /**
     * Page last requested; a page of 1 replaces the list. totalPage stops the scroll paging.
     */
    private int page = 1;
    private int totalPage = 1;
    private boolean loadingPage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_community_node_list;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_community_node;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViews() {
        cardAdapter = new CommunityNodePagerAdapter();
        cardAdapter.setListener(this);
        cardPager.setAdapter(cardAdapter);

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        nodeRecycler.setLayoutManager(layoutManager);
        nodeAdapter = new NodeListAdapter();
        nodeRecycler.setAdapter(nodeAdapter);
        // The next page is asked for when the last row shows, unless one is on its way or the
        // last page is already in.
        nodeRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (!loadingPage && page < totalPage
                        && layoutManager.findLastVisibleItemPosition() >= nodeAdapter.getItemCount() - 1) {
                    loadNodes(page + 1, false);
                }
            }
        });
        refreshLayout.setOnRefreshListener(this::refresh);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        viewModel.getProgress().observe(this, this::setRefreshing);
        viewModel.getRequestError().observe(this, this::onRequestError);
        viewModel.getError().observe(this, this::onProfileError);
        viewModel.getWalletAddress().observe(this, this::onAddressLoaded);
        viewModel.getNewIdCheckResult().observe(this, this::onNewidChecked);
        viewModel.getProfileInfo().observe(this, this::onProfileLoaded);
        viewModel.getMessageSignature().observe(this, this::syncProfile);
        viewModel.getUpdatedProfile().observe(this, this::onProfileSynced);
        viewModel.getRoundInfo().observe(this, this::showRoundInfo);
        viewModel.getNodeList().observe(this, this::showNodes);

        viewModel.fetchRoundInfo(false);
        loadNodes(1, false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, so the cards follow a vote, an application or a quit made on the
        // screens they open.
        viewModel.loadWalletAddress();
    }

    private void refresh() {
        viewModel.fetchRoundInfo(true);
        loadNodes(1, true);
        viewModel.loadWalletAddress();
    }

    private void setRefreshing(Boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void onRequestError(Throwable throwable) {
        if (loadingPage && page > 1) {
            page--;
        }
        loadingPage = false;
        showError(throwable);
    }

    private void onAddressLoaded(String address) {
        if (address == null) {
            return;
        }
        viewModel.checkNewId(address, true);
        viewModel.fetchProfile(address);
    }

    private void onNewidChecked(Checkid checkid) {
        newidKnown = true;
        hasNewid = checkid.isExist;
        showCards();
    }

    private void onProfileLoaded(ProfileInfo info) {
        profileInfo = info;
        showCards();
        // The server's copy of the profile carries the current vote and candidate statuses.
        requestId = ResourceUtils.randomString();
        viewModel.signMessageWithKey(info.accessKey, requestId);
    }

    /**
     * No profile on the device: the cards offer to recover the NewID when the server has one.
     */
    private void onProfileError(Throwable throwable) {
        profileInfo = null;
        showCards();
    }

    private void syncProfile(Sign.SignatureData signatureData) {
        RequestNewidParams params = new RequestNewidParams(profileInfo.newid,
                Numeric.toHexString(signatureData.getR()),
                Numeric.toHexString(signatureData.getS()),
                requestId);
        viewModel.syncProfile(profileInfo, params);
    }

    private void onProfileSynced(ProfileInfo info) {
        profileInfo = info;
        showCards();
    }

    private void showCards() {
        if (!newidKnown && profileInfo == null) {
            return;
        }
        // A profile on the device means the NewID exists, whatever the check says.
        boolean newid = hasNewid || profileInfo != null;
        ArrayList<NodeCard> cards = new ArrayList<>();
        cards.add(new NodeCard(true, newid, profileInfo));
        cards.add(new NodeCard(false, newid, profileInfo));
        cardAdapter.setCards(cards);
    }

    private void showRoundInfo(RoundInfo roundInfo) {
        roundTextView.setText(String.format(getString(R.string.text_round_index), "" + roundInfo.roundId));
    }

    private void loadNodes(int page, boolean reload) {
        this.page = page;
        loadingPage = true;
        viewModel.fetchNodeList(page, reload);
    }

    private void showNodes(NodeListResponse response) {
        loadingPage = false;
        totalPage = response.totalPage;
        if (page == 1) {
            nodeAdapter.clear();
        }
        if (response.datas != null) {
            nodeAdapter.addAll(response.datas);
        }
        emptyView.setVisibility(nodeAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private void openNodeDetail(NodeProfileResponse node) {
        // The detail screen registers after it opens, so the node id is posted sticky.
        EventBus.getDefault().postSticky(new EventMessage<>(10, node.nodeId));
        viewModel.openCommunityNodeDetail(context);
    }

    @Override
    public void onCreateNewId() {
        viewModel.openCreateNewId(context);
    }

    /**
     * Recovering a NewID happens on the same screen as creating one.
     */
    @Override
    public void onRecoverNewId() {
        viewModel.openCreateNewId(context);
    }

    @Override
    public void onNodeDetail(NodeCard nodeCard) {
        viewModel.openMyCommunityNode(context);
    }

    @Override
    public void onVoteDetail(NodeCard nodeCard) {
        viewModel.openMyVoteList(context);
    }

    @Override
    public void onApplyNode(NodeCard nodeCard) {
        viewModel.openApplyCommunityNode(context);
    }

    @Override
    public void onReapplyNode(NodeCard nodeCard) {
        viewModel.openReApplyCommunityNode(context, nodeCard.profileInfo.candidateNodeId);
    }

    /**
     * Quit type 1 is quitting the vote.
     */
    @Override
    public void onQuitVote() {
        viewModel.openUnLockConfirm(context, 1);
    }

    /**
     * The node rows: id, rank and votes. A tap opens the node's detail screen.
     */
    private class NodeListAdapter extends RecyclerView.Adapter<NodeViewHolder> {

        private final ArrayList<NodeProfileResponse> nodes = new ArrayList<>();

        void clear() {
            nodes.clear();
            notifyDataSetChanged();
        }

        void addAll(ArrayList<NodeProfileResponse> items) {
            nodes.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public NodeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_community_node, parent, false);
            return new NodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull NodeViewHolder holder, int position) {
            NodeProfileResponse node = nodes.get(position);
            holder.nameText.setText(node.nodeId);
            holder.rankText.setText(String.format(getString(R.string.text_rank), String.valueOf(node.rank)));
            holder.voteText.setText(String.format(getString(R.string.text_vote_count), String.valueOf(node.votes)));
            holder.itemView.setOnClickListener(v -> openNodeDetail(node));
        }

        @Override
        public int getItemCount() {
            return nodes.size();
        }
    }

    private static class NodeViewHolder extends RecyclerView.ViewHolder {

        final TextView nameText;
        final TextView rankText;
        final TextView voteText;

        NodeViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.nodeNameTextView);
            rankText = itemView.findViewById(R.id.rankTextView);
            voteText = itemView.findViewById(R.id.voteTextView);
        }
    }
}
