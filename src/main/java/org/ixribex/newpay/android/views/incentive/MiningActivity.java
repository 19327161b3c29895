/*
 * Shows the user's mining rewards: totals, pending and latest amounts, a chart of past token
 * rewards and a paged list of NF reward entries. The profile arrives as a sticky EventBus event of
 * type 3 while the activity is started, and that event calls loadData. loadData asks
 * MiningViewModel for the global figures, the summary and pages of both histories. The model's
 * LiveData streams feed showSummary, drawChart and the list adapter, while an endless scroll
 * listener requests more list pages. Picking a chart point replaces the summary text with that
 * day's figures, and clicks on the layouts or list items post events for the screens they open.
 */
package org.ixribex.newpay.android.views.incentive;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import dagger.android.AndroidInjection;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.response.GlobalNewForce;
import org.ixribex.newpay.android.data.entity.response.MiningSummary;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RewardNewForceHistory;
import org.ixribex.newpay.android.data.entity.response.RewardTokenHistory;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.AnalyticsUtils;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.viewmodels.MiningViewModelFactory;
import org.ixribex.newpay.android.viewmodels.MiningViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.EndlessRecyclerOnScrollListener;
import org.ixribex.newpay.android.views.widget.adapter.RewardNewForceAdapter;
import org.ixribex.newpay.android.widget.MiningMarkerView;

public class MiningActivity extends BaseImplActivity<MiningViewModel> implements OnChartValueSelectedListener {

    @BindView(R.id.totalNFTextView)
    TextView totalNFTextView;
    @BindView(R.id.todayNFTextView)
    TextView todayNFTextView;
    @BindView(R.id.timeRewardTextView)
    TextView timeRewardTextView;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.timeNfTextView)
    TextView timeNfTextView;
    @BindView(R.id.miningHistoryLineChart)
    LineChart miningHistoryLineChart;
    @BindView(R.id.newforceRecyclerView)
    RecyclerView newforceRecyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.totalAmountTextView)
    TextView totalAmountTextView;
    @BindView(R.id.pendingAmountTextView)
    TextView pendingAmountTextView;
    @BindView(R.id.globalReleaseTextView)
    TextView globalReleaseTextView;
    @BindView(R.id.pendingAmountLayout)
    LinearLayout pendingAmountLayout;
    @BindView(R.id.totalAmountLayout)
    LinearLayout totalAmountLayout;

    @Inject
    MiningViewModelFactory viewModelFactory;
    /**
     * Set only by the type 3 profile event; while it is null, loadData skips every per-user
     * request.
     */
    private ProfileInfo profileInfo;
    private MiningSummary miningSummary;

    private RewardNewForceAdapter adapter;
    /**
     * Receives the page id and total page count from each NF history response in
     * showNewForceHistory.
     */
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Current page of the NF history list, starting at 1. onLoadMore moves it forward, and
     * loadData and the footer retry send its current value, not 1.
     */
    private int newForcePage = 1;
    /**
     * Page number for the token history; nothing in this class changes it from 1.
     */
    private int tokenPage = 1;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_mining;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mining;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events only arrive between onStart and onStop; because the subscriber is sticky, the
        // last sticky profile event is delivered as soon as this registers.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProfileEvent(EventMessage<ProfileInfo> event) {
        // Other EventMessage types are ignored; type 3 carries a ProfileInfo, the same type
        // postProfileEvent sends.
        if (event.type == 3) {
            profileInfo = event.message;
            newForcePage = 1;
            loadData(false);
        }
    }

    /**
     * reload is passed to every fetch; the global figures are asked for even without a profile,
     * the per-user data only with one.
     */
    private void loadData(boolean reload) {
        viewModel.loadGlobalForce(reload);

        if (profileInfo != null) {
            viewModel.loadMiningSummary(profileInfo.newid, reload);
            viewModel.loadForceHistory(profileInfo.newid, newForcePage, reload);
            viewModel.loadTokenHistoryByPage(profileInfo.newid, tokenPage, reload);

            // Until data arrives, the empty chart shows a loading message in the mining accent
            // colour; showChartError or showTokenHistory later replace that message.
            miningHistoryLineChart.setNoDataTextColor(getResources().getColor(R.color.accentMining));
            miningHistoryLineChart.setNoDataText(getString(R.string.action_loading));
        }
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MiningViewModel.class);

        // progress and refreshing both drive the same swipe indicator, so either stream can show
        // or hide it.
        viewModel.progress().observe(this, this::setRefreshing);
        viewModel.error().observe(this, this::onError);
        viewModel.getForceHistoryResult().observe(this, this::showNewForceHistory);
        viewModel.getTokenHistoryResult().observe(this, this::showTokenHistory);
        viewModel.getSummaryResult().observe(this, this::showSummary);
        viewModel.getGlobalForceResult().observe(this, this::showGlobalRelease);

        viewModel.getLoadingResult().observe(this, this::setRefreshing);
        // A token history failure only changes the chart's empty text; the Throwable itself is not
        // shown.
        viewModel.getErrorResult().observe(this, this::showChartError);
    }

    private void showChartError(Throwable t) {
        miningHistoryLineChart.setNoDataText(getString(R.string.network_error));
        miningHistoryLineChart.invalidate();
    }

    private void showGlobalRelease(GlobalNewForce globalNewForce) {
        // The amount string goes through AmountUtils.toIntegerString before BigInteger parsing,
        // then is formatted for display.
        BigInteger todayRewardTokens = new BigInteger(AmountUtils.toIntegerString(globalNewForce.todayRewardTokens));

        String todayReward = AmountUtils.formatAmount(todayRewardTokens);

        globalReleaseTextView.setText(String.format(getString(R.string.text_global_release_today), todayReward));
    }

    private void setRefreshing(Boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    private void showTokenHistory(RewardTokenHistory rewardTokenHistory) {

        // Resets the header to yesterday on every new history, because onValueSelected overwrites
        // it with a point's date.
        timeTextView.setText(getString(R.string.text_yesterday));

        // A null response, a null list or an empty list all show the no-data message instead of a
        // chart.
        if (rewardTokenHistory != null && rewardTokenHistory.datas != null && rewardTokenHistory.datas.size() > 0) {
            drawChart(rewardTokenHistory.datas);
        } else {
            miningHistoryLineChart.setNoDataText(getString(R.string.text_no_data));
            miningHistoryLineChart.invalidate();
        }

    }

    private void drawChart(ArrayList<RewardTokenHistory.RewardToken> datas) {

        List<Entry> entries = new ArrayList<>();

        // walks the list backwards, including its last item
        for (int i = 1; i <= datas.size(); i++) {
            // With 4 items, i runs from 1 to 4 and reads indices 3, 2, 1 and 0 at x values 1, 2,
            // 3 and 4, so the list's first item is plotted rightmost.
            RewardTokenHistory.RewardToken rewardToken = datas.get(datas.size() - i);

            // The y value is rewardNf parsed by Float.valueOf; the RewardToken rides along as
            // entry data so onValueSelected can read the whole record.
            entries.add(new Entry(i, Float.valueOf(rewardToken.rewardNf)
                    , rewardToken));
        }

        XAxis xAxis = miningHistoryLineChart.getXAxis();
        xAxis.setAxisMinimum(0f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawAxisLine(false);

        xAxis.setDrawGridLines(false);
        xAxis.setDrawLabels(false);

        miningHistoryLineChart.getAxisRight().setEnabled(false);
        miningHistoryLineChart.getAxisLeft().setEnabled(false);
        Description description = new Description();
        description.setEnabled(false);
        miningHistoryLineChart.setDescription(description);

        miningHistoryLineChart.getLegend().setEnabled(false);

        LineDataSet dataSet = new LineDataSet(entries, null);
        dataSet.setCircleColor(getResources().getColor(R.color.accentMining));
        dataSet.setDrawValues(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setColor(getResources().getColor(R.color.accentMining));
        dataSet.setDrawHighlightIndicators(false);

        LineData lineData  = new LineData(dataSet);

        // The marker view uses the mining_markerview layout and is bound to this chart before
        // being set.
        MarkerView mv = new MiningMarkerView(this, R.layout.mining_markerview);
        mv.setChartView(miningHistoryLineChart);
        miningHistoryLineChart.setMarker(mv);

        // The data is set after the axes, marker and data set are configured, and the invalidate
        // call below redraws the chart with it.
        miningHistoryLineChart.setData(lineData);

        // All zooming is turned off, but taps still select values and are reported to
        // onValueSelected.
        miningHistoryLineChart.setScaleEnabled(false);
        miningHistoryLineChart.setPinchZoom(false);

        miningHistoryLineChart.setDoubleTapToZoomEnabled(false);

        miningHistoryLineChart.setOnChartValueSelectedListener(this);

        miningHistoryLineChart.invalidate();

    }


    private void showNewForceHistory(RewardNewForceHistory rewardNewForceHistory) {

        // A null or empty page is ignored, leaving the list and the scroll state unchanged.
        if (rewardNewForceHistory != null && rewardNewForceHistory.datas != null && rewardNewForceHistory.datas.size() > 0) {
            scrollListener.setPageInfo(rewardNewForceHistory.pageId,
                    rewardNewForceHistory.totalPage);
            // Only page 1 clears the adapter, so reloading page 1 replaces the list while later
            // pages are appended.
            if (newForcePage == 1) {
                adapter.clear();
            }
            adapter.addItems(rewardNewForceHistory.datas);
        }
    }

    private void showSummary(MiningSummary miningSummary) {

        this.miningSummary = miningSummary;

        // Converted the same way as in showGlobalRelease: integer string, then BigInteger, then
        // formatAmount.
        BigInteger latestRewardTokens = new BigInteger(AmountUtils.toIntegerString(miningSummary.latestReward));
        BigInteger exchangeRate = new BigInteger(AmountUtils.toIntegerString(miningSummary.exchangeRate));

        String totalReward = AmountUtils.formatAmount(latestRewardTokens);
        String exchangeRateStr = AmountUtils.formatAmount(exchangeRate);

        timeRewardTextView.setText(String.format("%s %s", totalReward, "NEW"));

        // A rate that formats to "0" hides the NF line; INVISIBLE keeps its space in the layout.
        if (exchangeRateStr.equals("0")) {
            timeNfTextView.setVisibility(View.INVISIBLE);
        } else {
            timeNfTextView.setVisibility(View.VISIBLE);
            // previousNf is formatted directly, without the BigInteger step used for the token
            // amounts.
            timeNfTextView.setText(String.format(getString(R.string.text_nf_rate_new), AmountUtils.formatAmount(miningSummary.previousNf), exchangeRateStr));
        }

        //total reward
        BigInteger totalRewardTokens = new BigInteger(AmountUtils.toIntegerString(miningSummary.totalReward));
        String totalAmount = AmountUtils.formatAmount(totalRewardTokens);
        totalAmountTextView.setText(String.format("%s %s", totalAmount, "NEW"));

        //pending reward
        String pendingAmount = AmountUtils.formatAmount(miningSummary.pendingReward);
        pendingAmountTextView.setText(String.format("%s %s", pendingAmount, "NEW"));


        //latest nf
        todayNFTextView.setText(String.format("%s %s", AmountUtils.formatAmount(miningSummary.latestNf), getString(R.string.text_nf)));

        //total nf
        totalNFTextView.setText(String.format("%s %s", AmountUtils.formatAmount(miningSummary.totalNf), getString(R.string.text_nf)));
    }

    @Override
    protected void initViews() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        newforceRecyclerView.setLayoutManager(layoutManager);

        // Starts with no items; showNewForceHistory fills it.
        adapter = new RewardNewForceAdapter(null);
        adapter.setListener(this::onNewForceSelected);
        newforceRecyclerView.setAdapter(adapter);

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {

            @Override
            protected void onLoadMore(int current_page) {
                // A request is sent only for a new page number, so repeated callbacks for the same
                // page are ignored; these fetches always pass reload as true.
                if (newForcePage != current_page) {
                    // The footer stays visible until onLoadEnd hides it.
                    adapter.showFooter();
                    newForcePage = current_page;
                    viewModel.loadForceHistory(profileInfo.newid, newForcePage, true);
                }
            }

            @Override
            protected void onLoadEnd() {
                adapter.hideFooter();
            }

        };

        // A footer tap asks again for newForcePage without moving it forward.
        adapter.setFooterListener(this::loadNewForcePage);

        newforceRecyclerView.addOnScrollListener(scrollListener);

        // Pull-to-refresh goes back to the first NF page and reruns loadData with reload set to
        // true.
        refreshLayout.setOnRefreshListener(this::onRefresh);

    }


    private void onNewForceSelected(RewardNewForceHistory.RewardNewForce rewardNewForce) {

        viewModel.openNewForceDetail(context);
        // Type 7 is the type NewForceDetailActivity's subscriber checks for, carrying the selected
        // entry; sticky, as that screen registers only once it starts.
        EventMessage<RewardNewForceHistory.RewardNewForce> event = new EventMessage<>
                (7, rewardNewForce);

        EventBus.getDefault().postSticky(event);
    }

    private void loadNewForcePage() {
        viewModel.loadForceHistory(profileInfo.newid, newForcePage, true);
    }

    private void onRefresh() {
        newForcePage = 1;
        loadData(true);
    }

    @OnClick({R.id.totalAmountLayout, R.id.pendingAmountLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.totalAmountLayout:
                // Each layout logs its own analytics key before opening the reward list with
                // "received" or "pending".
                AnalyticsUtils.logEvent("MINING_TOTAL");
                //show received list
                viewModel.openReceivedHistory(context, "received");

                // Sends the held profile again, possibly null, as a sticky type 3 event.
                postProfileEvent();

                break;
            case R.id.pendingAmountLayout:
                AnalyticsUtils.logEvent("MINING_PENDING");

                //show pending list
                viewModel.openReceivedHistory(context, "pending");

                postProfileEvent();

                break;
        }
    }

    private void postProfileEvent() {
        EventMessage<ProfileInfo> event = new EventMessage<>(3,
                profileInfo);
        // This activity is still registered here, so its own onProfileEvent also gets this event
        // and runs loadData(false) again.
        EventBus.getDefault().postSticky(event);
    }

    @Override
    public void onValueSelected(Entry entry, Highlight highlight) {
        // The cast depends on drawChart storing a RewardToken in every entry.
        RewardTokenHistory.RewardToken rewardToken = (RewardTokenHistory.RewardToken)entry.getData();

        // createdAt is formatted as a UTC date and labelled as such, replacing the yesterday
        // label.
        timeTextView.setText(String.format("%s(UTC)", DateUtils.formatUtcDate(rewardToken.createdAt)));

        BigInteger rewardTokens = new BigInteger(AmountUtils.toIntegerString(rewardToken.rewardTokens));
        String totalReward = AmountUtils.formatAmount(rewardTokens);
        timeRewardTextView.setText(String.format("%s %s", totalReward, "NEW"));

        BigInteger exchangeRate = new BigInteger(AmountUtils.toIntegerString(rewardToken.exchangeRate));
        String exchangeRateStr = AmountUtils.formatAmount(exchangeRate);

        BigInteger rewardNf = new BigInteger(AmountUtils.toIntegerString(rewardToken.rewardNf));
        String rewardNfStr = AmountUtils.formatAmount(rewardNf);

        // Same hide rule as in showSummary, but the NF figure here is the selected point's
        // rewardNf.
        if (exchangeRateStr.equals("0")) {
            timeNfTextView.setVisibility(View.INVISIBLE);
        } else {
            timeNfTextView.setVisibility(View.VISIBLE);
            timeNfTextView.setText(String.format(getString(R.string.text_nf_rate_new),
                    rewardNfStr, exchangeRateStr));
        }

    }

    /**
     * Clearing a selection leaves the last point's figures on screen; the header returns to
     * yesterday only when a new token history arrives.
     */
    @Override
    public void onNothingSelected() {

    }
}
