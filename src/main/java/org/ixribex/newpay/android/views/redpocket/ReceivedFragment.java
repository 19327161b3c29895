/*
 * Lists received red pockets, paged, in a pull-to-refresh list. initViews wires the view model and
 * asks for the share link; the current address it emits becomes the pocketId field and triggers
 * page 1. onViewReady builds the adapter and a scroll listener that fetches later pages. Results
 * come back through showRecords, which resets the list on page 1 and appends otherwise, and
 * tapping an entry opens its detail.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.arch.lifecycle.ViewModelProviders;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import butterknife.BindView;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.response.GiftSummary;
import org.ixribex.newpay.android.data.entity.response.PocketReceiveRecords;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModel;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseMvvmFragment;
import org.ixribex.newpay.android.views.widget.adapter.PocketReceiveAdapter;
import org.ixribex.newpay.android.views.widget.EndlessRecyclerOnScrollListener;
import org.ixribex.newpay.android.widget.ListDividerDecoration;

public class ReceivedFragment extends BaseMvvmFragment<RedPocketViewModel> {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    @Inject
    RedPocketViewModelFactory viewModelFactory;

    private PocketReceiveAdapter adapter;
    private ProfileInfo profile;
    private EndlessRecyclerOnScrollListener scrollListener;
    private int page = 1;

    private String pocketId;

    @Override
    protected int getTitleRes() {
        return -1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_received_pocket;
    }

    @Override
    protected void initViews() {
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RedPocketViewModel.class);
        viewModel.getLoading().observe(this, this::showRefreshing);
        viewModel.getError().observe(this, this::showError);
        viewModel.getShareLink().observe(this, this::onPocketIdChanged);
        viewModel.getReceiveRecords().observe(this, this::showRecords);
        viewModel.loadShareLink();
    }

    private void onPocketIdChanged(String pocketId) {
        this.pocketId = pocketId;
        // An empty or null address triggers no fetch, but pocketId is still stored and reused by
        // later paging and refresh.
        if (!TextUtils.isEmpty(this.pocketId)) {
            viewModel.loadReceiveRecords(this.pocketId, page, false);
        }
    }

    private void showRefreshing(Boolean refresh) {
        refreshLayout.setRefreshing(refresh);
    }

    private void showRecords(PocketReceiveRecords records) {
        // records.totalPage is what the scroll listener gets as its page bound, alongside the
        // current page.
        scrollListener.setPageInfo(page, records.totalPage);
        // A response without datas leaves the adapter unchanged, so a refresh that returns no data
        // keeps the old rows.
        if (records.datas != null) {
            if (page == 1) {
                adapter.clearGifts();
            }
            adapter.setRecords(records);
        }
    }

    @Override
    protected void onViewReady() {
        profile = ProfileHolder.getInstance().getProfile();
        adapter = new PocketReceiveAdapter(null);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        adapter.setListener(this::onGiftClicked);
        scrollListener = new EndlessRecyclerOnScrollListener(layoutManager) {
            @Override
            protected void onLoadMore(int currentPage) {
                // Only a page different from the last one requested starts a fetch, so repeated
                // callbacks for page 2 produce a single request. The footer shows loading until
                // onLoadEnd stops it.
                if (page != currentPage) {
                    page = currentPage;
                    adapter.startFooterLoading();
                    viewModel.loadReceiveRecords(pocketId, page, true);
                }
            }

            @Override
            protected void onLoadEnd() {
                adapter.stopFooterLoading();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new ListDividerDecoration(context));
        refreshLayout.setOnRefreshListener(this::reloadFirstPage);
    }

    private void onGiftClicked(GiftSummary summary) {
        // Passes detail type 2, the value PocketDetailActivity reads as received, together with
        // the tapped pocket's own id.
        viewModel.openDetail(this.context, summary.pocketId, 2);
    }

    private void reloadFirstPage() {
        // Resetting page to 1 makes showRecords clear the old gifts before adding the new ones.
        page = 1;
        viewModel.loadReceiveRecords(pocketId, page, true);
    }
}
