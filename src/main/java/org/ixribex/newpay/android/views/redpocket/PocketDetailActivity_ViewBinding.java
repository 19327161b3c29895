/*
 * Connects PocketDetailActivity's annotated fields to views under a given root and routes clicks
 * on the continue-sharing text view to onViewClicked. unbind undoes all of it and may be called
 * only once.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class PocketDetailActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private PocketDetailActivity target;

  private View sendContinueView;

  @UiThread
  public PocketDetailActivity_ViewBinding(final PocketDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is missing from source or the view has another type, naming the
    // field in the message so a layout mismatch fails at bind time.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.endLayout = Utils.findRequiredViewAsType(source, R.id.endLayout, "field 'endLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.sendContinueTextView, "field 'sendContinueTextView' and method 'onViewClicked'");
    target.sendContinueTextView = Utils.castView(view, R.id.sendContinueTextView, "field 'sendContinueTextView'", TextView.class);
    // The view is kept so unbind can detach its listener.
    sendContinueView = view;
    // DebouncingOnClickListener ignores further clicks that arrive before the current one is
    // handled, so a double tap shares once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PocketDetailActivity target = this.target;
    // A second call fails here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;
    target.endLayout = null;
    target.sendContinueTextView = null;

    sendContinueView.setOnClickListener(null);
    sendContinueView = null;

    super.unbind();
  }
}
