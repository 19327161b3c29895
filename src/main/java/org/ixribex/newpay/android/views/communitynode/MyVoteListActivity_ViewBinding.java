/*
 * Binds MyVoteListActivity's labels, root layout, reward list and refresh layout from the inflated
 * source view, and sends taps on the edit-node and detail labels to the activity's onClick. The
 * constructor must run before the activity reads any bound field. unbind clears every field it
 * set, detaches both listeners and may be called only once.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class MyVoteListActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private MyVoteListActivity target;

  /**
   * Stored here as well as on the target so its listener can still be removed in unbind after the
   * activity's fields are nulled.
   */
  private View editNodeView;

  private View detailView;

  @UiThread
  public MyVoteListActivity_ViewBinding(MyVoteListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, so a
    // missing view fails right at binding.
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.rankTextView = Utils.findRequiredViewAsType(source, R.id.rankTextView, "field 'rankTextView'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.editNodeTextView, "field 'editNodeTextView' and method 'onClick'");
    target.editNodeTextView = Utils.castView(view, R.id.editNodeTextView, "field 'editNodeTextView'", TextView.class);
    editNodeView = view;
    // Debounced so rapid repeat taps are ignored; onClick uses the view id to pick between the two
    // labels.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.lockedAmountTextView = Utils.findRequiredViewAsType(source, R.id.lockedAmountTextView, "field 'lockedAmountTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.detailTextView, "field 'detailTextView' and method 'onClick'");
    target.detailTextView = Utils.castView(view, R.id.detailTextView, "field 'detailTextView'", TextView.class);
    detailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.totalRewardTextView = Utils.findRequiredViewAsType(source, R.id.totalRewardTextView, "field 'totalRewardTextView'", TextView.class);
    target.rewardRecycler = Utils.findRequiredViewAsType(source, R.id.rewardRecycler, "field 'rewardRecycler'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    MyVoteListActivity target = this.target;
    // A null target shows unbind already ran; throwing stops the cleared listener fields below
    // from being used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.rankTextView = null;
    target.rootView = null;
    target.editNodeTextView = null;
    target.lockedAmountTextView = null;
    target.detailTextView = null;
    target.totalRewardTextView = null;
    target.rewardRecycler = null;
    target.refreshLayout = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity after unbinding.
    editNodeView.setOnClickListener(null);
    editNodeView = null;
    detailView.setOnClickListener(null);
    detailView = null;

    // The base binding is released last, after this class's own fields.
    super.unbind();
  }
}
