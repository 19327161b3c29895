/*
 * Fills CommunityNodeListActivity's five view fields after the base binding is built, and in
 * unbind nulls them before calling the base unbind, which must come last. The fields hold views
 * only between the constructor and unbind; BaseImplActivity.onDestroy triggers unbind through the
 * Unbinder that ButterKnife.bind returned.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

/**
 * Binds the card pager, the round text, the node list and its refresh layout; the cards and
 * rows set their own click listeners.
 */
public class CommunityNodeListActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Nulled at the start of unbind, so a second call throws instead of clearing again.
   */
  private CommunityNodeListActivity target;

  @UiThread
  public CommunityNodeListActivity_ViewBinding(final CommunityNodeListActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, so a layout change
    // fails at bind time.
    target.cardPager = Utils.findRequiredViewAsType(source, R.id.cardPager, "field 'cardPager'", ViewPager.class);
    target.roundTextView = Utils.findRequiredViewAsType(source, R.id.roundTextView, "field 'roundTextView'", TextView.class);
    target.nodeRecycler = Utils.findRequiredViewAsType(source, R.id.nodeRecycler, "field 'nodeRecycler'", RecyclerView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    CommunityNodeListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardPager = null;
    target.roundTextView = null;
    target.nodeRecycler = null;
    target.emptyView = null;
    target.refreshLayout = null;

    // The base unbind clears its own target and throws too if already cleared.
    super.unbind();
  }
}
