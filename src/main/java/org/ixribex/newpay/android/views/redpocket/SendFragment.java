/*
 * Shows a paged, pull-to-refresh list of the pockets the user has given, driven by a
 * RedPocketViewModel built from the injected factory. initViews subscribes to the view model's
 * loading, error, records and share-link data and then requests the share link; each link value
 * becomes the keyword for a records load. onViewReady sets up the adapter, an endless-scroll
 * listener that requests later pages, and the refresh gesture that goes back to page 1. The shared
 * page field decides whether incoming records replace the list or are added to it.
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
import org.ixribex.newpay.android.data.entity.response.PocketGiveRecords;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModel;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseMvvmFragment;
import org.ixribex.newpay.android.views.widget.EndlessRecyclerOnScrollListener;
import org.ixribex.newpay.android.views.widget.adapter.PocketGiveAdapter;
import org.ixribex.newpay.android.widget.ListDividerDecoration;

public class SendFragment extends BaseMvvmFragment<RedPocketViewModel> {

    private PocketGiveAdapter adapter;
    private EndlessRecyclerOnScrollListener scrollListener;
    /**
     * Page currently shown or requested, starting at 1. Scroll loads raise it, refresh resets it,
     * and showRecords reads it.
     */
    private int page = 1;

    @Inject
    RedPocketViewModelFactory viewModelFactory;

    private ProfileInfo profileInfo;

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    /**
     * The last share-link value, used as the query for every records load, including scroll and
     * refresh loads.
     */
    private String keyword;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_pocket;
    }

    @Override
    protected int getTitleRes() {
        return -1;
    }

    @Override
    protected void initViews() {

        // ViewModelProviders.of(this, ...) scopes the view model to this fragment, so it is reused
        // for as long as the fragment lives.
        viewModel = ViewModelProviders.of(this, viewModelFactory)
                .get(RedPocketViewModel.class);

        viewModel.getLoading().observe(this, this::setRefreshing);
        viewModel.getError().observe(this, this::showError);
        viewModel.getGiveRecords().observe(this, this::showRecords);
        // Records are only loaded after a share link arrives, because that value becomes the load
        // keyword.
        viewModel.getShareLink().observe(this, this::loadRecords);

        viewModel.loadShareLink();
    }

    private void loadRecords(String keyword) {

        this.keyword = keyword;
        // The link is stored even when it is empty, but only a non-empty one starts a load, using
        // the current page and false.
        if (!TextUtils.isEmpty(this.keyword)) {
            viewModel.loadGiveRecords(this.keyword, page, false);
        }
    }

    private void setRefreshing(Boolean isLoading) {
        refreshLayout.setRefreshing(isLoading);
    }

    private void showRecords(PocketGiveRecords records) {

        // The scroll listener receives the page number and totalPage before the data check, so it
        // is updated even when datas is null.
        scrollListener.setPageInfo(page, records.totalPage);

        if (records.datas != null) {
            // Page 1 comes from a first load or a refresh, so the old rows are cleared first;
            // later pages skip the clear and keep the existing rows.
            if (page == 1) {
                adapter.clearGifts();
            }
            adapter.setRecords(records);
        }
    }

    @Override
    protected void onViewReady() {

        profileInfo = ProfileHolder.getInstance().getProfile();

        adapter = new PocketGiveAdapter(null);
        LinearLayoutManager manager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        // Tapping a row goes to sharePocket with that row's GiftSummary.
        adapter.setListener(this::sharePocket);

        scrollListener = new EndlessRecyclerOnScrollListener(manager) {
            @Override
            protected void onLoadMore(int pageNumber) {
                // A number equal to the current page is ignored, so the same page is not requested
                // twice. Example: page 1 is shown and the listener reports 2, so page becomes 2,
                // the footer spinner starts, and page 2 is requested with true.
                if (SendFragment.this.page != pageNumber) {
                    SendFragment.this.page = pageNumber;
                    adapter.startFooterLoading();
                    viewModel.loadGiveRecords(SendFragment.this.keyword, SendFragment.this.page, true);
                }
            }

            @Override
            protected void onLoadEnd() {
                // Hides the footer spinner that startFooterLoading showed.
                adapter.stopFooterLoading();
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
        recyclerView.addItemDecoration(new ListDividerDecoration(context));

        refreshLayout.setOnRefreshListener(this::refresh);
    }

    private void sharePocket(GiftSummary record) {
        // Opens the detail for the row's pocketId, passing 1 as the last argument.
        viewModel.openDetail(context, record.pocketId, 1);
    }

    private void refresh() {
        // Resetting to 1 makes showRecords clear the list before the new first page is shown.
        page = 1;
        viewModel.loadGiveRecords(this.keyword, page, true);
    }

}
