/*
 * Shows a paged list of dApps loaded through the view model, with pull-to-refresh and loading more
 * rows on scroll. initViews creates the view model, subscribes to its refreshing, error and list
 * streams, and asks for page 1. onViewReady builds the recycler view, adapter and scroll listener,
 * and hooks up the refresh gesture. The page field is shared by the scroll listener, refreshData
 * and showDApps: it holds the page last requested, and showDApps clears old rows only when that
 * page is 1. Row taps come back through the listener methods, which either open the app or web
 * build, or post the item for a detail screen.
 */
package org.ixribex.newpay.android.views.home;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.data.entity.response.DAppList;
import org.ixribex.newpay.android.navigation.DAppOpener;
import org.ixribex.newpay.android.utils.ApkInstallUtils;
import org.ixribex.newpay.android.viewmodels.DappViewModel;
import org.ixribex.newpay.android.viewmodels.DappViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseMvvmFragment;
import org.ixribex.newpay.android.views.widget.DAppActionListener;
import org.ixribex.newpay.android.views.widget.EndlessRecyclerOnScrollListener;
import org.ixribex.newpay.android.views.widget.adapter.DAppListAdapter;

public class DAppFragment extends BaseMvvmFragment<DappViewModel> implements DAppActionListener {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefresh;
    @BindView(R.id.emptyView)
    TextView emptyView;

    private DAppListAdapter adapter;

    @Inject
    DappViewModelFactory viewModelFactory;
    /**
     * Page last requested. It starts at 1, onLoadMore moves it forward, and refreshData sets it
     * back to 1.
     */
    private int page = 1;
    private int startPage = 1;
    private EndlessRecyclerOnScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_dapp;
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_ecology;
    }

    @Override
    protected void initViews() {
        // The view model is scoped to this fragment and built by the injected factory.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(DappViewModel.class);

        viewModel.refreshing().observe(this, this::setRefreshing);
        viewModel.error().observe(this, this::showError);
        viewModel.dAppList().observe(this, this::showDApps);

        // First load asks for page 1 with isRefresh false, unlike the pull-to-refresh path.
        loadData(false);
    }

    private void setRefreshing(Boolean refreshing) {
        swipeRefresh.setRefreshing(refreshing);
    }

    @Override
    protected void onViewReady() {
        initRecyclerView();
        swipeRefresh.setOnRefreshListener(this::refreshData);
    }

    private void refreshData() {
        startPage = 1;
        // Setting page back to 1 makes showDApps drop the current rows before the fresh first page
        // is added.
        page = 1;
        loadData(true);
    }

    private void loadData(boolean isRefresh) {
        viewModel.loadDApps(page, isRefresh);
    }

    /**
     * showDApps uses the adapter and scroll listener created here, so this must have run before
     * the first list is delivered.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new DAppListAdapter(null);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this);

        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            protected void onLoadMore(int nextPage) {
                // Repeated callbacks for the page already requested are ignored, so each page is
                // fetched once. For example, after page 2 is requested, a second onLoadMore(2)
                // does nothing.
                if (page != nextPage) {
                    page = nextPage;
                    // The footer shown here is hidden again in onLoadEnd.
                    adapter.showFooter();
                    viewModel.loadDApps(page, true);
                }
            }

            @Override
            protected void onLoadEnd() {
                adapter.hideFooter();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    protected void showError(Throwable throwable) {
        // errors are not shown on this screen
    }

    @Override
    public void onOpenDApp(DAppProfile2 item) {
        // The Android build is checked first, so an item published both ways opens as an installed
        // app. An item published neither way is ignored.
        if (item.isAndroidPublished()) {
            ApkInstallUtils.openOrDownload(context, item.packageName, item.downloadUrl);
        } else if (item.isDWebPublished()) {
            DAppOpener dAppOpener = new DAppOpener();
            dAppOpener.open(context, item.dAppName, item.dWebDownloadUrl);
        }
    }

    @Override
    public void onShowDetail(DAppProfile2 item) {
        viewModel.onDAppOpened(context);
        // Posted as sticky, so a subscriber that registers after this call still receives the
        // item.
        EventBus.getDefault().postSticky(new EventMessage<>(16, item));
    }

    private void showDApps(DAppList dAppList) {
        // Page 1 is a first load or a refresh, so it replaces the list. Any later page is appended
        // to the rows already shown.
        if (page == 1) {
            adapter.clearDApps();
        }
        // The listener receives the page just loaded and the total page count from the response.
        scrollListener.setPageInfo(page, dAppList.totalPage);
        adapter.addDApps(dAppList.data);
        ArrayList<DAppProfile2> dApps = adapter.getDApps();

        // The empty view follows the whole adapter list, not this page alone. An empty later page
        // therefore leaves it hidden while earlier rows exist.
        if (dApps != null && dApps.size() != 0) {
            emptyView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }
}
