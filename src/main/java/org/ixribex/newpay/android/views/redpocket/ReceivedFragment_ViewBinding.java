/*
 * Binds ReceivedFragment's recyclerView and refreshLayout from a root view and clears them again
 * on unbind.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;

public class ReceivedFragment_ViewBinding implements Unbinder {
  private ReceivedFragment target;

  @UiThread
  public ReceivedFragment_ViewBinding(ReceivedFragment target, View source) {
    this.target = target;

    // Throws at bind time if either id is missing or has another view type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReceivedFragment target = this.target;
    // Unbinding twice fails here, since the first call nulls target. With no superclass binding,
    // there is nothing else to release.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
  }
}
