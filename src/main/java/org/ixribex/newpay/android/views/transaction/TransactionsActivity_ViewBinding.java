/*
 * Wires the transactions list screen into a TransactionsActivity. The constructor finds the
 * RecyclerView, the SwipeRefreshLayout, the root LinearLayout and the empty-state view in the
 * source layout and stores them on the activity. unbind nulls those fields before handing off to
 * the parent binding's unbind.
 */
package org.ixribex.newpay.android.views.transaction;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class TransactionsActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private TransactionsActivity target;

  @UiThread
  public TransactionsActivity_ViewBinding(TransactionsActivity target, View source) {
    super(target, source);

    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    // emptyView is found without a type argument, so any view class under that id is accepted and
    // no cast check is made.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    TransactionsActivity target = this.target;
    // Clearing this.target before the fields makes a second unbind call throw here, so the
    // teardown never runs twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.root = null;
    target.emptyView = null;

    super.unbind();
  }
}
