/*
 * Binds eleven view fields of a SharePocketActivity from a source view and connects the share
 * button to its onViewClicked. The superclass binding runs first in the constructor and last in
 * unbind. unbind nulls every field bound here, detaches the share listener and clears target, so
 * calling it twice throws IllegalStateException.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;
import org.ixribex.newpay.android.widget.CircleImageView;

public class SharePocketActivity_ViewBinding extends BaseImplActivity_ViewBinding {

	private SharePocketActivity target;

	/**
	 * Keeps the share button so its listener can be removed after the activity's shareButton field
	 * is nulled.
	 */
	private View shareView;

	/**
	 * @param target SharePocketActivity to bind view to.
	 * @param source View where butterknife obtains the binders to bind to a target view.
	 */
	@UiThread
	public SharePocketActivity_ViewBinding(SharePocketActivity target, View source) {
		super(target, source);

		this.target = target;

		View view;
		// findRequiredViewAsType throws if the id is absent or if the view is not of the named
		// class.
		target.avatarImageView = Utils.findRequiredViewAsType(source, R.id.avatarImageView, "field 'avatarImageView'", CircleImageView.class);
		target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
		target.iconFlagImageView = Utils.findRequiredViewAsType(source, R.id.iconFlagImageView, "field 'iconFlagImageView'", ImageView.class);
		target.codeFlagImageView = Utils.findRequiredViewAsType(source, R.id.codeFlagImageView, "field 'codeFlagImageView'", ImageView.class);
		target.messageTextView = Utils.findRequiredViewAsType(source, R.id.messageTextView, "field 'messageTextView'", TextView.class);
		target.qrImageView = Utils.findRequiredViewAsType(source, R.id.qrImageView, "field 'qrImageView'", ImageView.class);
		target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", ConstraintLayout.class);
		// The share button is first fetched as a plain View so that the same instance can take the
		// listener; castView then checks that it is a Button.
		view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'onViewClicked'");
		target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", Button.class);
		shareView = view;
		// The listener filters rapid repeated clicks and calls the no-argument onViewClicked, so
		// the handler does not receive the view.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onViewClicked();
			}
		});
		target.codeLayout = Utils.findRequiredViewAsType(source, R.id.codeLayout, "field 'codeLayout'", ConstraintLayout.class);
		target.codeTextView = Utils.findRequiredViewAsType(source, R.id.codeTextView, "field 'codeTextView'", TextView.class);
		target.envTextView = Utils.findRequiredViewAsType(source, R.id.envTextView, "field 'envTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		SharePocketActivity target = this.target;
		// A null target means this binding has already been cleared.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.avatarImageView = null;
		target.nameTextView = null;
		target.iconFlagImageView = null;
		target.codeFlagImageView = null;
		target.messageTextView = null;
		target.qrImageView = null;
		target.contentLayout = null;
		target.shareButton = null;
		target.codeLayout = null;
		target.codeTextView = null;
		target.envTextView = null;

		// The listener is removed through shareView, since target.shareButton was already set to
		// null above.
		shareView.setOnClickListener(null);
		shareView = null;

		// The superclass runs its unbind last, mirroring the constructor, where it ran first.
		super.unbind();
	}
}
