/*
 * Fills the fragment's three view fields from the inflated layout and clears them again. The
 * constructor looks up each id in the source view and casts it to the field's type, and unbind
 * sets every field back to null.
 */
package org.ixribex.newpay.android.views.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;

public class DAppFragment_ViewBinding implements Unbinder {
  private DAppFragment target;

  @UiThread
  public DAppFragment_ViewBinding(DAppFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is absent from the layout or has another type, with the
    // field name in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.swipeRefresh = Utils.findRequiredViewAsType(source, R.id.swipeRefresh, "field 'swipeRefresh'", SwipeRefreshLayout.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DAppFragment target = this.target;
    // target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.swipeRefresh = null;
    target.emptyView = null;
  }
}
