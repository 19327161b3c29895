/*
 * Shows one community node's details and lets the stored voter profile vote for it or move a vote
 * to it. A sticky EventBus message of type 10 supplies the node id, and loadNodeData then asks the
 * view model for round info, the node profile and the rank history. LiveData observers registered
 * in initViewModel route each result back into the labels, the bar chart and the vote button. The
 * vote button depends on four pieces of state (nodeProfile, profileInfo, canVote from the
 * countdown, and voteAction), and updateVoteButton re-evaluates it whenever one of them changes.
 * Loading a profile starts a sign-then-sync sequence: startAction records the action type and a
 * random request id, and submitSignedRequest uses both when the signature arrives.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.arch.lifecycle.ViewModelProviders;
import android.graphics.Color;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import dagger.android.AndroidInjection;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.components.PreferenceStore;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.request.CommunityNodeProfileParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.response.NodeProfileResponse;
import org.ixribex.newpay.android.data.entity.response.NodeRankHistory;
import org.ixribex.newpay.android.data.entity.response.NodeRankInfo;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.widget.CountDownLayout;
import org.web3j.crypto.Sign;
import org.web3j.utils.Numeric;

public class CommunityNodeDetailActivity extends BaseImplActivity<CommunityNodeViewModel>
        implements OnChartValueSelectedListener {

    /**
     * Formats axis values by truncating the float toward zero, so 3.9 is shown as "3"; both chart
     * axes use it.
     */
    private class IntegerAxisFormatter implements IAxisValueFormatter {

        @Override
        public String getFormattedValue(float value, AxisBase axis) {
            return String.valueOf(((Float) value).intValue());
        }

    }


    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    @BindView(R.id.nodeNameTextView)
    TextView nodeNameTextView;
    @BindView(R.id.nodeAddressTextView)
    TextView nodeAddressTextView;
    @BindView(R.id.roundTextView)
    TextView roundTextView;
    @BindView(R.id.rankTextView)
    TextView rankTextView;
    @BindView(R.id.statusTextView)
    TextView statusTextView;
    @BindView(R.id.voteTextView)
    TextView voteTextView;
    @BindView(R.id.rankHistoryLineChart)
    BarChart rankHistoryLineChart;
    @BindView(R.id.startTimeTextViewt)
    TextView startTimeTextView;
    @BindView(R.id.totalRoundsTextView)
    TextView totalRoundsTextView;
    @BindView(R.id.electedTextView)
    TextView electedTextView;
    @BindView(R.id.backupTextView)
    TextView backupTextView;
    @BindView(R.id.notElectedTextView)
    TextView notElectedTextView;
    @BindView(R.id.founderLockedTextView)
    TextView founderLockedTextView;
    @BindView(R.id.locationTextView)
    TextView locationTextView;
    @BindView(R.id.websiteTextView)
    TextView websiteTextView;
    @BindView(R.id.nodeInfoTextView)
    TextView nodeInfoTextView;
    @BindView(R.id.moreTextView)
    TextView moreTextView;
    @BindView(R.id.actionVoteTextView)
    TextView actionVoteTextView;
    @BindView(R.id.countDownLayout)
    CountDownLayout countDownLayout;
    @BindView(R.id.bottomLayout)
    ConstraintLayout bottomLayout;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;

    /**
     * Last node profile received. updateVoteButton does nothing while this is null.
     */
    private NodeProfileResponse nodeProfile;
    /**
     * Current voter profile. When it is null, updateVoteButton hides the vote button.
     */
    private ProfileInfo profileInfo;


    /**
     * Set by updateVoteButton and read by onViewClicked to choose between openVoteAction and
     * openChangeVoteAction. Branches that disable the button leave it at its previous value.
     */
    private int voteAction = 1; // 1 = vote, 2 = change vote
    /**
     * Mirrors the countdown layout's active state. While it is false, the button shows the waiting
     * label whatever the profile says.
     */
    private boolean canVote = true;
    /**
     * Random id created for each signing request in startAction and sent along with the signature
     * in submitSignedRequest.
     */
    private String requestId;
    /**
     * Set from the sticky EventBus message. While it is null, loadNodeData fetches only round
     * info.
     */
    private String nodeId;


    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViewModel() {
        // Every observer is bound to this activity's lifecycle. Profiles arrive on two streams:
        // getProfileInfo restarts the signing flow, while getUpdatedProfile (the sync result) only
        // refreshes the button.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(CommunityNodeViewModel.class);
        viewModel.getProgress().observe(this, this::showRefreshing);
        viewModel.getWalletAddress().observe(this, this::fetchNodeProfile);
        viewModel.getProfileInfo().observe(this, this::onVoteProfileLoaded);
        viewModel.getNodeProfileResponse().observe(this, this::setNodeProfile);
        viewModel.getRankHistory().observe(this, this::showRankHistory);
        viewModel.getMessageSignature().observe(this, this::submitSignedRequest);
        viewModel.getRequestError().observe(this, this::onError);
        // getError clears the voter profile and so hides the vote button; request errors go to the
        // base onError instead.
        viewModel.getError().observe(this, this::onProfileError);
        viewModel.getRoundInfo().observe(this, this::showRoundInfo);
        viewModel.getUpdatedProfile().observe(this, this::setProfileInfo);
    }

    protected void showRefreshing(Boolean isRefreshing) {
        swipeRefresh.setRefreshing(isRefreshing);
    }

    private void setProfileInfo(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
        updateVoteButton();
    }

    /**
     * Checks run in this order: node profile present, voter profile present, countdown active,
     * vote pending, then how the current vote compares with this node. For example, an empty
     * voteNodeId with voteStatus -3 gives a change-vote button, a voteNodeId equal to this node
     * gives a disabled "voted" label, and a different node with canVoteChange false gives a
     * disabled "can not change" label.
     */
    private void updateVoteButton() {

        // There is nothing to compare against until the node profile arrives; showNodeProfile
        // calls this method again at that point.
        if (nodeProfile == null) return;

        if (profileInfo == null) {
            actionVoteTextView.setVisibility(View.GONE);
            return;
        }
        actionVoteTextView.setVisibility(View.VISIBLE);

        // Checked before the pending status, so the waiting label takes priority over the pending
        // label.
        if (!canVote) {
            AnalyticsUtils.setButtonState(actionVoteTextView, false, R.string.text_waiting);
            return;
        }

        // -2: vote still pending
        if (profileInfo.voteStatus == -2) {
            actionVoteTextView.setEnabled(false);
            actionVoteTextView.setText(R.string.text_status_pending);
            return;
        }
        String currentVote = profileInfo.voteNodeId;
        String profileId = nodeProfile.nodeId;

        // With no current vote, status -3 still selects the change-vote action (voteAction 2)
        // rather than a fresh vote.
        if (TextUtils.isEmpty(currentVote)) {
            if (profileInfo.voteStatus == -3) {
                voteAction = 2;
                AnalyticsUtils.setButtonState(actionVoteTextView, true, R.string.text_change_vote);
                styleVoteButton(true);
            } else {
                voteAction = 1;
                AnalyticsUtils.setButtonState(actionVoteTextView, true, R.string.text_vote);
                styleVoteButton(true);
            }
        } else if (TextUtils.equals(currentVote, profileId)) {
            AnalyticsUtils.setButtonState(actionVoteTextView, false, R.string.text_voted);
            styleVoteButton(false);
        } else {
            // The profile is voting for another node, so the button only allows a change if the
            // profile says a change is permitted.
            if (profileInfo.canVoteChange) {
                voteAction = 2;
                AnalyticsUtils.setButtonState(actionVoteTextView, true, R.string.text_change_vote);
                styleVoteButton(true);
            } else {
                AnalyticsUtils.setButtonState(actionVoteTextView, false, R.string.text_can_not_vote_change);
                styleVoteButton(false);
            }
        }

    }

    /**
     * In accent mode the button gets the accent drawable and white text; otherwise its background
     * is removed and the text uses the accentNode colour.
     */
    public void styleVoteButton(boolean accent) {
        actionVoteTextView.setBackground(accent?getDrawable(R.drawable.response_accent_node_button_bg):null);
        actionVoteTextView.setTextColor(accent ? Color.WHITE : getResources().getColor(R.color.accentNode));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_supernode_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_vote;
    }

    @Override
    protected void initViews() {

        // When the countdown runs out, round info is fetched again with force set. Each state
        // change updates canVote and redraws the button.
        countDownLayout.setOnCountDownEmptyListener(new CountDownLayout.CountDownListener() {
            @Override
            public void onCountDownEmpty() {
                viewModel.fetchRoundInfo(true);
            }

            @Override
            public void onStateChanged(boolean active) {
                canVote = active;
                updateVoteButton();
            }
        });

        bottomLayout.setBackground(AnalyticsUtils.getBottomBarBackground());
        // Pull-to-refresh reloads all node data with force set.
        swipeRefresh.setOnRefreshListener(() -> onRefresh());
    }

    private void onRefresh() {
        loadNodeData(true);
    }


    private void showRoundInfo(RoundInfo roundInfo) {
        countDownLayout.setRoundInfo(roundInfo);
        // The round id is concatenated with an empty string so it fills the %s placeholder.
        roundTextView.setText(String.format(getString(R.string.text_round_index), "" + roundInfo.roundId));
    }

    /**
     * The throwable is not read; onNodeId also calls this method with null.
     */
    private void onProfileError(Throwable throwable) {
        profileInfo = null;
        updateVoteButton();
    }

    /**
     * Every profile delivered here, including the cached one from onNodeId, starts a new signing
     * round with action 4.
     */
    private void onVoteProfileLoaded(ProfileInfo profileInfo) {
        this.profileInfo = profileInfo;
        startAction(4);
    }

    /**
     * Action 4 is the only value submitSignedRequest acts on; for any other value the signature is
     * ignored.
     */
    private int actionType = 1;

    /**
     * Requires a non-null profileInfo, because its accessKey is used to sign the freshly generated
     * request id.
     */
    private void startAction(int action) {
        this.actionType = action;
        requestId = ResourceUtils.randomString();
        viewModel.signMessageWithKey(profileInfo.accessKey, requestId);
    }

    /**
     * Converts r and s to hex strings with web3j's Numeric. For action 4 it builds
     * RequestNewidParams from the profile's newid, the signature and the same requestId that was
     * signed. The view model's sync result then comes back through getUpdatedProfile.
     */
    private void submitSignedRequest(Sign.SignatureData data) {

        String r = Numeric.toHexString(data.getR());
        String s = Numeric.toHexString(data.getS());

        switch (actionType) {
            case 4:
                RequestNewidParams params = new RequestNewidParams(profileInfo.newid, r, s, requestId);
                viewModel.syncProfile(profileInfo, params);
                break;
            default:
                break;
        }
    }


    /**
     * Fed by the wallet address LiveData; asks the view model for that wallet's voter profile.
     */
    private void fetchNodeProfile(String walletAddress) {
        viewModel.fetchProfile(walletAddress);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registering here means a sticky node-id message posted earlier is delivered as soon as
        // registration happens; onStop unregisters.
        EventBus.getDefault().register(this);
    }


    /**
     * The force flag is passed through to every fetch. The chart shows loading text in the accent
     * colour until showRankHistory replaces it.
     */
    private void loadNodeData(boolean force) {
        viewModel.fetchRoundInfo(force);
        if (nodeId != null) {
            CommunityNodeProfileParams params = new CommunityNodeProfileParams(nodeId, null);
            viewModel.fetchNodeProfile(params, force);
            rankHistoryLineChart.setNoDataTextColor(getResources().getColor(R.color.accentNode));
            rankHistoryLineChart.setNoDataText(getString(R.string.action_loading));
            viewModel.fetchRankHistory(1, nodeId, force);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    private Disposable subscription;

    /**
     * Hands the last state-code subscription to the view model for disposal; the reference is null
     * if no node profile was ever shown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        viewModel.dispose(subscription);
    }

    /**
     * Runs on the main thread and, because it is sticky, also receives the last message posted
     * before registration. Only type 10 is handled, and it carries the node id. The cached profile
     * from ProfileHolder then either starts signing or hides the vote button.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNodeId(EventMessage<String> message) {
        if (message.type == 10) {
            nodeId = message.message;
            loadNodeData(false);

            profileInfo = ProfileHolder.getInstance().getProfile();
            LogUtils.d("mprofile is " + profileInfo);
            if (profileInfo != null) {
                onVoteProfileLoaded(profileInfo);
            } else {
                onProfileError(null);
            }

        }
    }

    /**
     * Clicks on the vote button are ignored until the node profile has loaded. voteAction 2 passes
     * the current vote's node id together with this node's id. Clicks on moreTextView do nothing.
     */
    @OnClick({R.id.actionVoteTextView, R.id.moreTextView, R.id.websiteTextView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.actionVoteTextView:
                if (nodeProfile == null) return;
                if (voteAction == 1) {
                    viewModel.openVoteAction(context, nodeProfile.nodeId);
                } else if (voteAction == 2) {
                    viewModel.openChangeVoteAction(context, profileInfo.voteNodeId, nodeProfile.nodeId);
                }
                break;
            case R.id.moreTextView:
                break;
            case R.id.websiteTextView:
                // The URL is whatever the website label shows, trimmed; an empty label opens
                // nothing.
                String url = websiteTextView.getText().toString().trim();
                if (!TextUtils.isEmpty(url)) {
                    viewModel.openUrl(context, url);
                }
                break;
        }
    }

    /**
     * A null or empty list replaces the loading text with "no data"; invalidate makes the chart
     * redraw that message.
     */
    private void showRankHistory(NodeRankHistory history) {
        if (history.data != null && history.data.size() > 0) {
            LogUtils.d(logTag, "" + history.data.size());
            drawRankChart(history.data);
        } else {
            rankHistoryLineChart.setNoDataText(getString(R.string.text_no_data));
            rankHistoryLineChart.invalidate();
        }
    }

    /**
     * Bar data set that picks each bar's colour from the NodeRankInfo attached to its entry.
     * getColor reads that attached object rather than the ranks list.
     */
    public class NodeRankDataSet extends BarDataSet {

        ArrayList<NodeRankInfo> ranks;

        NodeRankDataSet(ArrayList<NodeRankInfo> ranks, List<BarEntry> entries, String label) {
            super(entries, label);
            this.ranks = ranks;
        }

        // bar colour follows the round status: 1 elected, 2 backup, otherwise not elected
        @Override
        public int getColor(int index) {
            // The entry's data is the NodeRankInfo that drawRankChart passed as the third BarEntry
            // argument.
            NodeRankInfo info = (NodeRankInfo) super.getEntryForIndex(index).getData();

            if (info.status == 1) {
                // Indexes 0–2 depend on the colour order set in drawRankChart: elected, backup,
                // then not elected.
                return this.mColors.get(0);
            } else if (info.status == 2) {
                return this.mColors.get(1);
            } else {
                return this.mColors.get(2);
            }
        }
    }

    /**
     * Entries are built in reverse order. With three ranks, x=0 holds ranks[2] and x=2 holds
     * ranks[0], so the list's last element is drawn leftmost. Each bar's height is that round's
     * vote count.
     */
    private void drawRankChart(ArrayList<NodeRankInfo> ranks) {

        ArrayList<BarEntry> entries = new ArrayList<BarEntry>();

        for (int i = 0; i < ranks.size(); i++) {
            NodeRankInfo info = ranks.get(ranks.size() - i - 1);
            entries.add(new BarEntry(i, info.votes, info));
        }


        NodeRankDataSet dataSet = new NodeRankDataSet(ranks, entries, null);


        // This order must match the status-to-index mapping in NodeRankDataSet.getColor.
        dataSet.setColors(new int[]{
                getResources().getColor(R.color.nodeChartElected),
                getResources().getColor(R.color.nodeChartBackup),
                getResources().getColor(R.color.nodeChartNotElected)
        });
        dataSet.setDrawValues(false);

        BarData data = new BarData(dataSet);
        // Each bar takes 0.4 of the one-unit spacing between x positions.
        data.setBarWidth(0.4f);

        // configure axis
        YAxis rightAxis = rankHistoryLineChart.getAxisRight();
        // The axes are configured but then hidden; the left axis minimum of 0 still anchors the
        // bars at zero.
        rightAxis.setEnabled(false);
        YAxis leftAxis = rankHistoryLineChart.getAxisLeft();
        leftAxis.setDrawGridLines(false);
        leftAxis.setAxisMinimum(0f);
        leftAxis.setValueFormatter(new IntegerAxisFormatter());
        leftAxis.setEnabled(false);
        XAxis xAxis = rankHistoryLineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setValueFormatter(new IntegerAxisFormatter());
        xAxis.setEnabled(false);

        Legend legend = rankHistoryLineChart.getLegend();
        legend.setEnabled(false);

        Description description = new Description();
        description.setEnabled(false);

        rankHistoryLineChart.setDescription(description);
        rankHistoryLineChart.setData(data);
        // Tapping a bar calls onValueSelected with that bar's entry.
        rankHistoryLineChart.setOnChartValueSelectedListener(this);
        rankHistoryLineChart.setPinchZoom(false);
        rankHistoryLineChart.setDoubleTapToZoomEnabled(false);
        rankHistoryLineChart.setScaleEnabled(false);
        rankHistoryLineChart.setBackgroundColor(getResources().getColor(R.color.contentInfoBg));
        rankHistoryLineChart.invalidate();

    }

    /**
     * Stores the profile before rendering, because updateVoteButton reads it at the end of
     * showNodeProfile.
     */
    private void setNodeProfile(NodeProfileResponse profile) {

        this.nodeProfile = profile;
        showNodeProfile();
    }

    /**
     * Requires a non-null nodeProfile. The location label gets the country first; the stored state
     * code then replaces it on the main thread once the background read finishes.
     */
    private void showNodeProfile() {
        nodeNameTextView.setText(nodeProfile.nodeId);
        nodeAddressTextView.setText(nodeProfile.contractAddress);
        nodeInfoTextView.setText(nodeProfile.summary);
        // Staking tokens are formatted by AmountUtils, with the "NEW" unit appended after a space.
        founderLockedTextView.setText(String.format("%s %s", AmountUtils.formatAmount(nodeProfile.stakingTokens), "NEW"));

        // The status label stays hidden until a bar is selected.
        statusTextView.setVisibility(View.INVISIBLE);
        // The preference read runs on the io scheduler; the result and any error are handled on
        // the main thread.
        subscription = Observable.create(this::emitStateCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showStateCode, this::onStateCodeError);
        locationTextView.setText(nodeProfile.country);
        rankTextView.setText(String.format(getString(R.string.text_rank), String.valueOf(nodeProfile.rank)));
        voteTextView.setText(String.format(getString(R.string.text_vote_count), String.valueOf(nodeProfile.votes)));
        websiteTextView.setText(nodeProfile.url);
        startTimeTextView.setText(DateUtils.formatDate(nodeProfile.createdAt));
        totalRoundsTextView.setText(String.format(getString(R.string.text_total_rounds_placeholder), String.valueOf(nodeProfile.totalRounds)));
        electedTextView.setText(nodeProfile.getElectedPercent());
        backupTextView.setText(nodeProfile.getBackupPercent());
        notElectedTextView.setText(nodeProfile.getCandidatePercent());

        updateVoteButton();
    }

    private void emitStateCode(ObservableEmitter<Object> e) throws Exception {
        // Reads the "STATE_CODE" preference, defaulting to the node's country, and emits it as a
        // single value.
        e.onNext(new PreferenceStore(this).getString("STATE_CODE", nodeProfile.country));
    }

    private void showStateCode(Object o) throws Exception {
        locationTextView.setText(o.toString());
    }

    /**
     * On failure, the location label falls back to the node's country.
     */
    private void onStateCodeError(Throwable throwable) throws Exception {
        locationTextView.setText(nodeProfile.country);
    }

    /**
     * Shows the selected round's id, rank, votes and status in the header labels. These replace
     * the profile values until the next profile load.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
        NodeRankInfo info = (NodeRankInfo) e.getData();
        roundTextView.setText(String.format(getString(R.string.text_round_index), "" + info.roundId));
        rankTextView.setText(String.format(getString(R.string.text_rank), String.valueOf(info.rank)));
        voteTextView.setText(String.format(getString(R.string.text_vote_count), String.valueOf(info.votes)));

        statusTextView.setVisibility(View.VISIBLE);
        statusTextView.setText(ResourceUtils.getStatusText(info.status));
    }

    /**
     * Deselecting leaves the last selected round's values on screen.
     */
    @Override
    public void onNothingSelected() {
    }
}
