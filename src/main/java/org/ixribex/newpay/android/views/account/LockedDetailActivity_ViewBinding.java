/*
 * Connects the layout's views to LockedDetailActivity's fields and routes clicks on the add and
 * reduce buttons to onViewClicked. The constructor looks up each required view by id, and unbind
 * reverses every step. The two clickable views are kept here so their listeners can be removed
 * later.
 */
package org.ixribex.newpay.android.views.account;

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

public class LockedDetailActivity_ViewBinding extends BaseImplActivity_ViewBinding {
    private LockedDetailActivity target;

    private View addLockedView;
    private View reduceLockedView;

    @UiThread
    public LockedDetailActivity_ViewBinding(final LockedDetailActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        target.lockedAmountTextView = Utils.findRequiredViewAsType(source, R.id.lockedAmountTextView, "field 'lockedAmountTextView'", TextView.class);
        target.lockedHistoryRecyclerView = Utils.findRequiredViewAsType(source, R.id.lockedHistoryRecyclerView, "field 'lockedHistoryRecyclerView'", RecyclerView.class);
        target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.addLockedTextView, "field 'addLockedTextView' and method 'onViewClicked'");
        target.addLockedTextView = Utils.castView(view, R.id.addLockedTextView, "field 'addLockedTextView'", TextView.class);
        addLockedView = view;
        // Clicks pass through Butter Knife's debouncing listener, which suppresses rapid repeats
        // before onViewClicked is called.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.reduceLockedTextView, "field 'reduceLockedTextView' and method 'onViewClicked'");
        target.reduceLockedTextView = Utils.castView(view, R.id.reduceLockedTextView, "field 'reduceLockedTextView'", TextView.class);
        reduceLockedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Only bottomLayout is bound here and nothing else in the shown code reads it.
        target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
        target.currentStatusTextView = Utils.findRequiredViewAsType(source, R.id.currentStatusTextView, "field 'currentStatusTextView'", TextView.class);
        target.nodeIdTextView = Utils.findRequiredViewAsType(source, R.id.nodeIdTextView, "field 'nodeIdTextView'", TextView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
        target.lockedTip = Utils.findRequiredViewAsType(source, R.id.lockedTip, "field 'lockedTip'", TextView.class);
        target.completeTimeTextView = Utils.findRequiredViewAsType(source, R.id.completeTime, "field 'completeTimeTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        LockedDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.lockedAmountTextView = null;
        target.lockedHistoryRecyclerView = null;
        target.emptyView = null;
        target.addLockedTextView = null;
        target.reduceLockedTextView = null;
        target.bottomLayout = null;
        target.currentStatusTextView = null;
        target.nodeIdTextView = null;
        target.refreshLayout = null;
        target.lockedTip = null;
        target.completeTimeTextView = null;

        // Removing the listeners drops the anonymous classes that hold the activity, so the views
        // no longer reach it.
        addLockedView.setOnClickListener(null);
        addLockedView = null;
        reduceLockedView.setOnClickListener(null);
        reduceLockedView = null;

        super.unbind();
    }
}
