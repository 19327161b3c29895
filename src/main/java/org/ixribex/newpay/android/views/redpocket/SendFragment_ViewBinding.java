/*
 * Binds SendFragment's RecyclerView and SwipeRefreshLayout from a source view and clears them on
 * unbind. It implements Unbinder directly, so there is no superclass binding and no click
 * listener. Nulling target on the first unbind makes any later call throw IllegalStateException.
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

public class SendFragment_ViewBinding implements Unbinder {

	private SendFragment target;

	/**
	 * @param target SendFragment to bind view to.
	 * @param source View where butterknife obtains the binders to bind to a target view.
	 */
	@UiThread
	public SendFragment_ViewBinding(SendFragment target, View source) {
		this.target = target;

		// Each lookup throws if the id is missing or if the view has a different type.
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SwipeRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		SendFragment target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.refreshLayout = null;
	}
}
