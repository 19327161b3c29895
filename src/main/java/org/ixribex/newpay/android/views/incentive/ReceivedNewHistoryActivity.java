/*
 * Paged list of reward token history for one reward category, which is passed in as an intent
 * extra. The first page loads when a sticky profile event of type 3 arrives over EventBus. Later
 * pages load when scrolling reaches the end or the footer is tapped, and swipe-to-refresh reloads
 * page 1. Each load goes through MiningViewModel.loadTokenHistory, and the result comes back
 * through the observed LiveData to showHistory. That method either replaces the rows or appends to
 * them, depending on the shared page field.
 */
package org.ixribex.newpay.android.views.incentive;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RewardTokenHistory;
import org.ixribex.newpay.android.viewmodels.MiningViewModelFactory;
import org.ixribex.newpay.android.viewmodels.MiningViewModel;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.EndlessRecyclerOnScrollListener;
import org.ixribex.newpay.android.views.widget.adapter.ReceivedNewAdapter;

public class ReceivedNewHistoryActivity extends BaseImplActivity<MiningViewModel> {
    @Inject
    MiningViewModelFactory viewModelFactory;

    @BindView(R.id.receivedNewRecyclerView)
    RecyclerView receivedNewRecyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Page most recently requested. When a result arrives while this is 1, it replaces the
     * adapter's rows instead of adding to them.
     */
    private int page = 1;
    private ReceivedNewAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Set only by the profile event. Refresh and load-more dereference profile.newid, so they
     * depend on that event having arrived.
     */
    private ProfileInfo profile;
    /**
     * Category taken from EXTRA_REWARD_CATEGORY. It picks the title and is passed to the adapter
     * and to every history request.
     */
    private String rewardCategory;

    @Override
    protected int getTitleRes() {
        return R.string.title_received_new;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_received_new_history;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initData() {
        // The factory is injected through AndroidInjection in injectDependencies, so it must be
        // non-null before this line runs. The observers stop with the activity's lifecycle.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(MiningViewModel.class);
        viewModel.getLoadingResult().observe(this, this::showLoading);
        viewModel.getErrorResult().observe(this, this::showError);
        viewModel.getTokenHistoryResult().observe(this, this::showHistory);
    }

    private void showLoading(Boolean show) {
        showProgress(show, null);
    }

    private void showHistory(RewardTokenHistory history) {
        // The refresh spinner stops on every result, whether it holds rows or not.
        swipeRefreshLayout.setRefreshing(false);
        // A null result, null data or an empty list only shows the empty view. Rows already in the
        // adapter stay as they are.
        if (history != null && history.datas != null && history.datas.size() > 0) {
            // Passes pageId and totalPage to the scroll listener so it knows when to stop calling
            // onLoadMore.
            scrollListener.setPageInfo(history.pageId, history.totalPage);
            if (page == 1) {
                adapter.clearRewards();
            }
            adapter.appendRewards(history.datas);
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Because the subscription is sticky, registering in onStart delivers the last posted profile
     * event at once. Each start therefore reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onProfileEvent(EventMessage<ProfileInfo> message) {
        // Only messages of type 3 carry the profile. Other types on this event class are ignored.
        if (message.type == 3) {
            profile = message.message;
            page = 1;
            viewModel.loadTokenHistory(profile.newid, rewardCategory, page, false);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Events are received only between onStart and onStop.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        rewardCategory = intent.getStringExtra("EXTRA_REWARD_CATEGORY");

        // Requires the extra to be present, because equals is called on it. Any value other than
        // received or pending keeps the default title from getTitleRes.
        if (rewardCategory.equals("received"))
            setTitleRes(R.string.title_received_new);
        else if (rewardCategory.equals("pending"))
            setTitleRes(R.string.title_pending_new);

        adapter = new ReceivedNewAdapter(rewardCategory);
        receivedNewRecyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        receivedNewRecyclerView.setLayoutManager(layoutManager);
        swipeRefreshLayout.setOnRefreshListener(this::refreshFromFirstPage);

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            protected void onLoadMore(int nextPage) {
                // Skips repeat callbacks for the page already requested. For example, with page at
                // 1, nextPage 2 sets page to 2, shows the footer spinner and loads page 2, and any
                // further call with 2 is ignored.
                if (page != nextPage) {
                    page = nextPage;
                    adapter.startFooterLoading();
                    viewModel.loadTokenHistory(profile.newid, rewardCategory, page, true);
                }
            }

            @Override
            protected void onLoadEnd() {
                adapter.stopFooterLoading();
            }
        };
        receivedNewRecyclerView.addOnScrollListener(scrollListener);
        // A footer tap reloads the current page without advancing it. After page 3 was requested,
        // for example, the tap asks for page 3 again.
        adapter.setFooterListener(this::loadNextPage);
    }

    private void refreshFromFirstPage() {
        // Resetting to 1 makes showHistory clear the list before adding the fresh rows.
        page = 1;
        viewModel.loadTokenHistory(profile.newid, rewardCategory, page, true);
    }

    private void loadNextPage() {
        viewModel.loadTokenHistory(profile.newid, rewardCategory, page, true);
    }
}
