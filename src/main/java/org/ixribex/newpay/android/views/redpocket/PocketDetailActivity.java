/*
 * Shows one red pocket's detail list, paged, for either the sender or a receiver according to
 * detailType. Loading starts indirectly: initViewModel asks the view model for the share link, and
 * the current address it publishes is turned into pocketKey before page 1 is fetched. Each result
 * reaches bindPocketDetail, which replaces or appends rows and recomputes the end layout, a panel
 * whose text view shares the pocket. Scrolling, pull-to-refresh and the page field drive further
 * fetches, and sharing sends the loaded detail onward in an EventMessage.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.common.SharePocketData;
import org.ixribex.newpay.android.data.entity.response.PocketDetail;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModel;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;
import org.ixribex.newpay.android.views.widget.adapter.PocketDetailAdapter;
import org.ixribex.newpay.android.views.widget.EndlessRecyclerOnScrollListener;

public class PocketDetailActivity extends BaseImplActivity<RedPocketViewModel> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;
    @BindView(R.id.endLayout)
    ConstraintLayout endLayout;
    @BindView(R.id.sendContinueTextView)
    TextView sendContinueTextView;

    private PocketDetailAdapter adapter;
    private LinearLayoutManager layoutManager;
    private EndlessRecyclerOnScrollListener scrollListener;

    private String pocketId;
    private int detailType = 2; // 1 sent, 2 received
    private int page = 1;
    private boolean endLayoutShown = false;
    private String pocketKey;
    private PocketDetail pocketDetail;
    ProfileInfo profile;

    @Inject
    RedPocketViewModelFactory viewModelFactory;

    @Override
    protected void initThemeColor() {
        themeColor = R.color.redPocketMainColor;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_red_pocket_detail;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_newpay_red_pocket;
    }

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected void initViewModel() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RedPocketViewModel.class);
        profile = ProfileHolder.getInstance().getProfile();
        viewModel.getDetail().observe(this, this::bindPocketDetail);
        viewModel.getLoading().observe(this, this::showRefreshing);
        viewModel.getShareLink().observe(this, this::onPocketKeyReady);
        viewModel.getError().observe(this, this::showError);

        // Nothing is fetched here directly; the first page waits for getCurrentAddress to emit and
        // onPocketKeyReady to run.
        viewModel.loadShareLink();
    }

    @Override
    protected void showError(Throwable throwable) {
        showMessage((throwable.getMessage()));
    }

    private void onPocketKeyReady(String address) {
        // pocketKey is kept for every later fetch, so paging and refresh reuse the key derived
        // from this address.
        pocketKey = AddressUtils.formatAddress(address);
        viewModel.loadDetail(pocketId, page, pocketKey, false);
        adapter.setCurrentAddress(address);
    }

    private void showRefreshing(Boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    @Override
    protected void initViews() {
        endLayout.setVisibility(View.GONE);
        layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PocketDetailAdapter(null, detailType == 1);
        // The footer shares only once a detail has loaded; a tap before that does nothing.
        adapter.setFooterListener(this::sharePocketIfLoaded);
        adapter.setViewMode(detailType);
        recyclerView.setAdapter(adapter);
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            protected void onLoadMore(int currentPage) {
                // Comparing with page drops repeated callbacks for a page already requested, so
                // one scroll position triggers one fetch. For example, moving from page 1 to 2
                // sets page to 2, shows the loading footer and fetches page 2 to be appended.
                if (page != currentPage) {
                    page = currentPage;
                    adapter.showFooter();
                    viewModel.loadDetail(pocketId, page, pocketKey, true);
                }
            }

            @Override
            protected void onLoadEnd() {
                adapter.hideFooter();
                setEndLayoutVisible(false);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A zero vertical delta comes from calls such as the one RecyclerView makes after
                // a layout pass, when new rows may have changed what fits on screen, so the end
                // layout is re-evaluated then.
                if (dy == 0) {
                    updateEndLayout();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        refreshLayout.setOnRefreshListener(this::reloadFirstPage);
    }

    private void sharePocketIfLoaded() {
        if (pocketDetail != null) {
            sharePocket();
        }
    }

    private void reloadFirstPage() {
        // Resetting page to 1 makes bindPocketDetail clear the old rows and lets updateEndLayout
        // run again.
        page = 1;
        viewModel.loadDetail(pocketId, page, pocketKey, true);
    }

    private void bindPocketDetail(PocketDetail detail) {
        pocketDetail = detail;
        // Status 1 counts as still available; any other status disables the share footer and the
        // end layout.
        final boolean available = detail.pocketStatus == 1;

        adapter.setFooterEnabled(detailType == 1 && available);

        // Hands the current page and totalPage to the scroll listener for its paging.
        scrollListener.setPageInfo(page, detail.totalPage);
        // Page 1 replaces the list, while later pages append to it.
        if (page == 1) {
            adapter.clear();
        }
        adapter.setPocketDetail(detail);

        updateEndLayout();
    }

    private void updateEndLayout() {
        // only evaluated while the first page is shown
        if (page != 1 || pocketDetail == null) {
            return;
        }
        final int lastVisible = layoutManager.findLastCompletelyVisibleItemPosition();
        final int firstVisible = layoutManager.findFirstCompletelyVisibleItemPosition();
        final int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // All six conditions must hold: an available pocket, the sent view, the first row fully
        // visible, a single page, no partly cut-off row at the bottom, and copies left. For
        // example, 4 of 10 copies redeemed passes the last test, while 10 of 10 fails it and hides
        // the panel.
        boolean show = pocketDetail.pocketStatus == 1 &&
                detailType == 1 &&
                firstVisible == 0 &&
                pocketDetail.totalPage == 1 &&
                lastVisible == lastVisibleItem &&
                pocketDetail.pocketRedeemedCopies < pocketDetail.totalCopies;
        setEndLayoutVisible(show);
    }

    private void setEndLayoutVisible(boolean visible) {
        if (visible) {
            endLayoutShown = true;
            endLayout.setVisibility(View.VISIBLE);
        } else {
            endLayoutShown = false;
            endLayout.setVisibility(View.GONE);
        }
    }

    @Override
    protected void readIntentExtras() {
        Intent intent = getIntent();
        pocketId = intent.getStringExtra("EXTRA_POCKET_ID");
        // A missing extra leaves detailType at 2 and pocketId null.
        detailType = intent.getIntExtra("EXTRA_POCKET_DETAIL_TYPE", 2);
    }

    @OnClick(R.id.sendContinueTextView)
    public void onViewClicked() {
        sharePocket();
    }

    private void sharePocket() {
        if (pocketDetail != null) {
            // Builds share data from the loaded detail and hands it on wrapped in an EventMessage.
            // The link is made by appending pocketId to AppConfig.POCKET_SHARE_URL, so id 42 gives
            // that URL followed by 42. Without a loaded detail nothing happens.
            viewModel.openSharePocket(context);

            // share
            SharePocketData data = new SharePocketData(pocketDetail.giverAvatar,
                    pocketDetail.giverName,
                    pocketDetail.pocketReceiveType,
                    pocketDetail.pocketMessage,
                    AppConfig.POCKET_SHARE_URL + pocketId,
                    null,
                    pocketDetail.pocketType);

            EventMessage msg = new EventMessage<>(12, data);
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(msg);
        }
    }
}
