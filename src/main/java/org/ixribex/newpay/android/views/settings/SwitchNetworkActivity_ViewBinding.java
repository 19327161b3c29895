/*
 * Finds the RecyclerView by id and stores it in SwitchNetworkActivity.networkRecycleView; unbind
 * nulls it and allows only one call.
 */
package org.ixribex.newpay.android.views.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;

public class SwitchNetworkActivity_ViewBinding implements Unbinder {
	private SwitchNetworkActivity target;


	@UiThread
	public SwitchNetworkActivity_ViewBinding(SwitchNetworkActivity target, View source) {
		this.target = target;

		// Throws if the id is missing or the view is not a RecyclerView; the description string
		// identifies the field in that message.
		target.networkRecycleView = Utils.findRequiredViewAsType(source,
				R.id.networkRecycleView, "field 'networkRecycleView'", RecyclerView.class);

	}

	@Override
	@CallSuper
	public void unbind() {
		SwitchNetworkActivity target = this.target;
		// A cleared target means unbind already ran, so a second call fails here.
		if (target == null)
			throw new IllegalStateException("Bindings already cleared.");

		this.target = null;

		target.networkRecycleView = null;

	}
}
