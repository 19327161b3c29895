package org.ixribex.newpay.android.views.widget;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Paging for a vertical list: when the last row comes into view, onLoadMore asks for the page
 * after the current one, or onLoadEnd says the last page is shown. The screen tells the current
 * page and the page count through setPageInfo after each page arrives. A screen that never tells
 * them gets the next page whenever the list changed since the last page was asked for; a page that
 * adds no rows ends the paging.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {

    private final LinearLayoutManager layoutManager;
    private int currentPage = 1;
    private int totalPage = 1;
    private boolean pageInfoGiven;
    private int countAtLastAsk;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void setPageInfo(int currentPage, int totalPage) {
        this.currentPage = currentPage;
        this.totalPage = totalPage;
        pageInfoGiven = true;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Only a scroll down reaches a new end; layout passes report dy 0.
        if (dy <= 0) return;
        int itemCount = layoutManager.getItemCount();
        if (itemCount == 0 || layoutManager.findLastVisibleItemPosition() < itemCount - 1) return;
        if (!pageInfoGiven) {
            if (itemCount != countAtLastAsk) {
                countAtLastAsk = itemCount;
                onLoadMore(++currentPage);
            }
            return;
        }
        if (currentPage < totalPage) {
            onLoadMore(currentPage + 1);
        } else {
            onLoadEnd();
        }
    }

    // The last row is shown and page nextPage exists. It may be called again for the same page
    // while that page loads.
    protected abstract void onLoadMore(int nextPage);

    // The last row is shown and no page is left.
    protected void onLoadEnd() {
    }
}
