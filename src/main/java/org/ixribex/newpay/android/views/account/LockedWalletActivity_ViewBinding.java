/*
 * Binds LockedWalletActivity's views and sends clicks on the three rows to onViewClicked. The
 * constructor finds each required view, stores the clickable ones and adds a debouncing listener
 * to each. unbind clears the fields and listeners in the same set, then hands off to the base
 * class.
 */
package org.ixribex.newpay.android.views.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class LockedWalletActivity_ViewBinding extends BaseImplActivity_ViewBinding {
    private LockedWalletActivity target;

    private View pendingLockedLayoutView;
    private View nodeLockedLayoutView;
    private View voteLockedLayoutView;

    @UiThread
    public LockedWalletActivity_ViewBinding(final LockedWalletActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // Each required lookup throws if the id is missing or has the wrong type, so the layout
        // must contain all these ids.
        target.voteLockedTextView = Utils.findRequiredViewAsType(source, R.id.voteLockedTextView, "field 'voteLockedTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.voteLockedLayout, "field 'voteLockedLayout' and method 'onViewClicked'");
        target.voteLockedLayout = Utils.castView(view, R.id.voteLockedLayout, "field 'voteLockedLayout'", LinearLayout.class);
        voteLockedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.nodeLockedTextView = Utils.findRequiredViewAsType(source, R.id.nodeLockedTextView, "field 'nodeLockedTextView'", TextView.class);
        view = Utils.findRequiredView(source, R.id.nodeLockedLayout, "field 'nodeLockedLayout' and method 'onViewClicked'");
        target.nodeLockedLayout = Utils.castView(view, R.id.nodeLockedLayout, "field 'nodeLockedLayout'", LinearLayout.class);
        nodeLockedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.pendingLockedTextView = Utils.findRequiredViewAsType(source, R.id.pendingLockedTextView, "field 'pendingLockedTextView'", TextView.class);
        // The pending row has no field on the activity; it is found only so its click listener can
        // be attached and later removed.
        view = Utils.findRequiredView(source, R.id.pendingLockedLayout, "method 'onViewClicked'");
        pendingLockedLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        LockedWalletActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;

        target.voteLockedTextView = null;
        target.voteLockedLayout = null;
        target.nodeLockedTextView = null;
        target.nodeLockedLayout = null;
        target.pendingLockedTextView = null;

        // Detaching the listeners breaks the link from the views back to the activity held by each
        // anonymous listener.
        voteLockedLayoutView.setOnClickListener(null);
        voteLockedLayoutView = null;
        nodeLockedLayoutView.setOnClickListener(null);
        nodeLockedLayoutView = null;
        pendingLockedLayoutView.setOnClickListener(null);
        pendingLockedLayoutView = null;

        super.unbind();
    }
}
