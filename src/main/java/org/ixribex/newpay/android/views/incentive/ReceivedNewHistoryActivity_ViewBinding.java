/*
 * ButterKnife binding for ReceivedNewHistoryActivity. The constructor first lets the base binding
 * wire the base activity's views. It then looks up the recycler view, the swipe refresh layout and
 * the empty view in the source view and assigns them to the activity's fields. unbind clears those
 * fields and then calls the base unbind.
 */
package org.ixribex.newpay.android.views.incentive;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class ReceivedNewHistoryActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private ReceivedNewHistoryActivity target;

  @UiThread
  public ReceivedNewHistoryActivity_ViewBinding(ReceivedNewHistoryActivity target, View source) {
    super(target, source);

    this.target = target;

    // The required lookups throw if a view id is absent from the layout or has the wrong type, so
    // a layout mismatch fails at bind time.
    target.receivedNewRecyclerView = Utils.findRequiredViewAsType(source, R.id.receivedNewRecyclerView, "field 'receivedNewRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ReceivedNewHistoryActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.receivedNewRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.emptyView = null;

    super.unbind();
  }
}
