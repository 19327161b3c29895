/*
 * Connects MiningActivity's annotated fields to the views of activity_mining, and routes clicks on
 * the total and pending amount rows to onViewClicked. unbind clears the fields and the two
 * listeners once, then lets the base binding unbind.
 */
package org.ixribex.newpay.android.views.incentive;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

/**
 * Extends the base activity binding. The base constructor binds the shared views first, and the
 * base unbind runs after this class has cleared its own fields.
 */
public class MiningActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Set until unbind, which nulls it first so that a second call fails fast.
   */
  private MiningActivity target;

  /**
   * Kept so unbind can remove the listeners after the matching target fields are nulled.
   */
  private View totalAmountLayoutView;
  private View pendingAmountLayoutView;

  @UiThread
  public MiningActivity_ViewBinding(final MiningActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each findRequiredViewAsType throws, naming the field, if the id is missing or the view is of
    // another class. Thirteen fields are bound here, two of them clickable.
    target.totalNFTextView = Utils.findRequiredViewAsType(source, R.id.totalNFTextView, "field 'totalNFTextView'", TextView.class);
    target.todayNFTextView = Utils.findRequiredViewAsType(source, R.id.todayNFTextView, "field 'todayNFTextView'", TextView.class);
    target.timeRewardTextView = Utils.findRequiredViewAsType(source, R.id.timeRewardTextView, "field 'timeRewardTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.timeNfTextView = Utils.findRequiredViewAsType(source, R.id.timeNfTextView, "field 'timeNfTextView'", TextView.class);
    // The chart and the swipe refresh layout come from libraries, so the layout must use those
    // exact classes for the cast to succeed.
    target.miningHistoryLineChart = Utils.findRequiredViewAsType(source, R.id.miningHistoryLineChart, "field 'miningHistoryLineChart'", LineChart.class);
    target.newforceRecyclerView = Utils.findRequiredViewAsType(source, R.id.newforceRecyclerView, "field 'newforceRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.totalAmountTextView = Utils.findRequiredViewAsType(source, R.id.totalAmountTextView, "field 'totalAmountTextView'", TextView.class);
    target.pendingAmountTextView = Utils.findRequiredViewAsType(source, R.id.pendingAmountTextView, "field 'pendingAmountTextView'", TextView.class);
    target.globalReleaseTextView = Utils.findRequiredViewAsType(source, R.id.globalReleaseTextView, "field 'globalReleaseTextView'", TextView.class);
    // The pending and total amount rows share onViewClicked, which has to tell them apart by the
    // clicked view's id.
    view = Utils.findRequiredView(source, R.id.pendingAmountLayout, "field 'pendingAmountLayout' and method 'onViewClicked'");
    target.pendingAmountLayout = Utils.castView(view, R.id.pendingAmountLayout, "field 'pendingAmountLayout'", LinearLayout.class);
    pendingAmountLayoutView = view;
    // Debouncing drops a click that arrives before the last click's re-enable has run on the main
    // thread, so a quick double tap on either row acts once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.totalAmountLayout, "field 'totalAmountLayout' and method 'onViewClicked'");
    target.totalAmountLayout = Utils.castView(view, R.id.totalAmountLayout, "field 'totalAmountLayout'", LinearLayout.class);
    totalAmountLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    MiningActivity target = this.target;
    // Throws on a second unbind, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirteen fields are nulled so the activity holds no views after unbinding.
    target.totalNFTextView = null;
    target.todayNFTextView = null;
    target.timeRewardTextView = null;
    target.timeTextView = null;
    target.timeNfTextView = null;
    target.miningHistoryLineChart = null;
    target.newforceRecyclerView = null;
    target.refreshLayout = null;
    target.totalAmountTextView = null;
    target.pendingAmountTextView = null;
    target.globalReleaseTextView = null;
    target.pendingAmountLayout = null;
    target.totalAmountLayout = null;

    // The listeners capture the activity, so they are detached from the views instead of only
    // dropping the references.
    pendingAmountLayoutView.setOnClickListener(null);
    pendingAmountLayoutView = null;
    totalAmountLayoutView.setOnClickListener(null);
    totalAmountLayoutView = null;

    // Runs last, so the base clears its own fields after this class has finished with the target.
    super.unbind();
  }
}
