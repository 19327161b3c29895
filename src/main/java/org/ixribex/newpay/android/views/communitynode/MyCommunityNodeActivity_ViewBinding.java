/*
 * Binds MyCommunityNodeActivity's labels, reward list and refresh layout from the inflated source
 * view, and sends taps on the detail and edit-node labels to the activity's onViewClicked. The
 * constructor must run before the activity reads any bound field. unbind undoes every assignment,
 * detaches both click listeners and may run only once.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class MyCommunityNodeActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private MyCommunityNodeActivity target;

  /**
   * Kept apart from the activity's field so that unbind can still reach this view to remove its
   * listener after the target fields are nulled.
   */
  private View detailView;

  private View editNodeView;

  @UiThread
  public MyCommunityNodeActivity_ViewBinding(MyCommunityNodeActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the id is absent from the layout or has another type, so a
    // layout that loses one of these ids fails at bind time rather than with a null field later.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.lockedAmountTextView = Utils.findRequiredViewAsType(source, R.id.lockedAmountTextView, "field 'lockedAmountTextView'", TextView.class);
    target.totalRewardTextView = Utils.findRequiredViewAsType(source, R.id.totalRewardTextView, "field 'totalRewardTextView'", TextView.class);
    target.rewardRecycler = Utils.findRequiredViewAsType(source, R.id.rewardRecycler, "field 'rewardRecycler'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.detailTextView, "field 'detailTextView' and method 'onViewClicked'");
    target.detailTextView = Utils.castView(view, R.id.detailTextView, "field 'detailTextView'", TextView.class);
    detailView = view;
    // Both labels share onViewClicked, which has to tell them apart by the view it receives; the
    // debouncing listener ignores rapid repeat taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.editNodeTextView, "field 'editNodeTextView' and method 'onViewClicked'");
    target.editNodeTextView = Utils.castView(view, R.id.editNodeTextView, "field 'editNodeTextView'", TextView.class);
    editNodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyCommunityNodeActivity target = this.target;
    // A null target means unbind already ran; throwing here stops the listener fields below from
    // being dereferenced after they were cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.lockedAmountTextView = null;
    target.totalRewardTextView = null;
    target.rewardRecycler = null;
    target.detailTextView = null;
    target.editNodeTextView = null;
    target.refreshLayout = null;

    detailView.setOnClickListener(null);
    detailView = null;
    editNodeView.setOnClickListener(null);
    editNodeView = null;

    // The base class's views are released last, after this class's own fields.
    super.unbind();
  }
}
