/*
 * Finds the views of a RedPocketRecordsActivity inside a source view, stores them in the
 * activity's fields, and sends taps on the receive and send labels to its onViewClicked. The
 * superclass binding runs first in the constructor and last in unbind, so its views are bound
 * around this class's own. The target reference also acts as a flag: unbind nulls it, so a second
 * unbind throws.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class RedPocketRecordsActivity_ViewBinding extends BaseImplActivity_ViewBinding {

	private RedPocketRecordsActivity target;

	/**
	 * These hold the clickable views so that unbind can still detach their listeners after it has
	 * nulled the activity's fields.
	 */
	private View sendView;
	private View receiveView;

	/**
	 * @param target RedPocketRecordsActivity to bind view to.
	 * @param source View where butterknife obtains the binders to bind to a target view.
	 */
	@UiThread
	public RedPocketRecordsActivity_ViewBinding(RedPocketRecordsActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// findRequiredView throws if the id is missing from the layout; the text names both the
		// field and the method that depend on it.
		view = Utils.findRequiredView(source, R.id.receiveTextView, "field 'receiveTextView' and method 'onViewClicked'");
		target.receiveTextView = Utils.castView(view, R.id.receiveTextView, "field 'receiveTextView'", TextView.class);
		receiveView = view;
		// The debouncing listener filters out rapid repeated clicks before doClick runs. Both
		// labels call the same onViewClicked with the clicked view, so the handler must tell them
		// apart by the view it is given.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.receiveBottom = Utils.findRequiredView(source, R.id.receiveBottom, "field 'receiveBottom'");
		view = Utils.findRequiredView(source, R.id.sendTextView, "field 'sendTextView' and method 'onViewClicked'");
		target.sendTextView = Utils.castView(view, R.id.sendTextView, "field 'sendTextView'", TextView.class);
		sendView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked(v);
			}
		});
		target.sendBottom = Utils.findRequiredView(source, R.id.sendBottom, "field 'sendBottom'");
		// This lookup also checks the type, failing if the view with this id is not a ViewPager.
		target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
	}

	@Override
	public void unbind() {
		RedPocketRecordsActivity target = this.target;
		// A cleared target means unbind has already run once.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.receiveTextView = null;
		target.receiveBottom = null;
		target.sendTextView = null;
		target.sendBottom = null;
		target.viewPager = null;

		// The listeners are removed through the kept views, because the activity's fields that
		// referred to them are already null.
		receiveView.setOnClickListener(null);
		receiveView = null;
		sendView.setOnClickListener(null);
		sendView = null;

		super.unbind();
	}
}
