/*
 * Connects RedPocketActivity's view fields and click handler to a given view tree, and later
 * releases them. The constructor first lets the base binding attach its own fields. It then looks
 * up each view by id, checks its type and assigns it to the activity's package-private fields; the
 * four clickable views also get a listener that forwards to onViewClicked. unbind reverses this
 * exactly once, clearing every field and listener before handing over to the base unbind.
 */
package org.ixribex.newpay.android.views.redpocket;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class RedPocketActivity_ViewBinding extends BaseImplActivity_ViewBinding {

	/**
	 * Held until unbind; a null value marks a binding that has already been cleared.
	 */
	private RedPocketActivity target;

	/**
	 * The clickable views are kept only so that unbind can detach their listeners after the
	 * activity's fields are cleared.
	 */
	private View prepareButtonView;
	private View ruleTextViewView;
	private View randomTextViewView;
	private View averageTextViewView;

	@UiThread
	public RedPocketActivity_ViewBinding(final RedPocketActivity target,
										 View source) {
		// The base binding runs first, so the base fields are set before this class's own.
		super(target, source);

		this.target = target;

		View view;
		// A required lookup fails with an error naming the field when the id is missing or the
		// view has a different type, instead of leaving the field null.
		target.rootView = Utils
				.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'",
						ConstraintLayout.class);
		target.iconFlagImageView = Utils.findRequiredViewAsType(source, R.id.iconFlagImageView,
				"field 'iconFlagImageView'", ImageView.class);
		target.newTextView = Utils.findRequiredViewAsType(source, R.id.newTextView,
				"field 'newTextView'", TextView.class);
		target.inputAmountLayout = Utils
				.findRequiredViewAsType(source, R.id.inputAmountLayout, "field 'inputAmountLayout'",
						ConstraintLayout.class);
		target.unitPocketTextView = Utils
				.findRequiredViewAsType(source, R.id.unitPocketTextView,
						"field 'unitPocketTextView'", TextView.class);
		target.inputCountLayout = Utils
				.findRequiredViewAsType(source, R.id.inputCountLayout, "field 'inputCountLayout'",
						ConstraintLayout.class);
		target.commentEditText = Utils
				.findRequiredViewAsType(source, R.id.commentEditText, "field 'commentEditText'",
						EditText.class);
		target.inputCommentLayout = Utils
				.findRequiredViewAsType(source, R.id.inputCommentLayout, "field 'inputCommentLayout'",
						ConstraintLayout.class);
		target.pocketPasswordEditText = Utils
				.findRequiredViewAsType(source, R.id.pocketPasswordEditText,
						"field 'pocketPasswordEditText'", EditText.class);
		target.inputPasswordLayout = Utils
				.findRequiredViewAsType(source, R.id.inputPasswordLayout, "field 'inputPasswordLayout'",
						ConstraintLayout.class);
		target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView,
				"field 'amountTextView'", TextView.class);
		target.feeTextView = Utils.findRequiredViewAsType(source, R.id.feeTextView, "field 'feeTextView'",
				TextView.class);
		// A view with both a field and a click handler is found once and then cast for the field,
		// so the same instance gets the listener; the description names both uses for error
		// messages.
		view = Utils.findRequiredView(source, R.id.prepareButton, "field 'prepareButton' and method 'onViewClicked'");
		target.prepareButton = Utils.castView(view, R.id.prepareButton, "field 'prepareButton'",
				Button.class);
		prepareButtonView = view;
		// The debouncing listener drops a click that arrives right after another, and it passes
		// the clicked view so onViewClicked can switch on its id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.ruleTextView, "field 'ruleTextView' and method 'onViewClicked'");
		target.ruleTextView = Utils.castView(view, R.id.ruleTextView, "field 'ruleTextView'",
				TextView.class);
		ruleTextViewView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.withdrawTipTextView = Utils
				.findRequiredViewAsType(source, R.id.withdrawTipTextView, "field 'withdrawTipTextView'",
						TextView.class);
		target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText,
				"field 'amountEditText'", EditText.class);
		target.redPackageCountEditText = Utils
				.findRequiredViewAsType(source, R.id.redPackageCountEditText,
						"field 'redPackageCountEditText'", EditText.class);
		view = Utils.findRequiredView(source, R.id.randomTextView, "field 'randomTextView' and method 'onViewClicked'");
		target.randomTextView = Utils.castView(view, R.id.randomTextView, "field 'randomTextView'",
				TextView.class);
		randomTextViewView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		// The underline views are bound as plain View and need no cast.
		target.randomBottom = Utils.findRequiredView(source, R.id.randomBottom, "field 'randomBottom'");
		view = Utils.findRequiredView(source, R.id.averageTextView, "field 'averageTextView' and method 'onViewClicked'");
		target.averageTextView = Utils.castView(view, R.id.averageTextView, "field 'averageTextView'",
				TextView.class);
		averageTextViewView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onViewClicked(clicked);
			}
		});
		target.averageBottom = Utils.findRequiredView(source, R.id.averageBottom, "field 'averageBottom'");
		target.balanceTextView = Utils.findRequiredViewAsType(source, R.id.balanceTextView,
				"field 'balanceTextView'", TextView.class);
	}

	@Override
	public void unbind() {
		// A second call finds target null and throws, so unbind may run only once per binding.
		RedPocketActivity target = this.target;
		if (target == null) {
			throw new IllegalStateException("Bindings already cleared.");
		}
		this.target = null;

		// Nulling the fields drops the activity's references to the views once it is unbound.
		target.rootView = null;
		target.iconFlagImageView = null;
		target.newTextView = null;
		target.inputAmountLayout = null;
		target.unitPocketTextView = null;
		target.inputCountLayout = null;
		target.commentEditText = null;
		target.inputCommentLayout = null;
		target.pocketPasswordEditText = null;
		target.inputPasswordLayout = null;
		target.amountTextView = null;
		target.feeTextView = null;
		target.prepareButton = null;
		target.ruleTextView = null;
		target.withdrawTipTextView = null;
		target.amountEditText = null;
		target.redPackageCountEditText = null;
		target.randomTextView = null;
		target.randomBottom = null;
		target.averageTextView = null;
		target.averageBottom = null;
		target.balanceTextView = null;

		// Listeners are removed from the retained views so they can no longer call into the
		// activity.
		prepareButtonView.setOnClickListener(null);
		prepareButtonView = null;
		ruleTextViewView.setOnClickListener(null);
		ruleTextViewView = null;
		randomTextViewView.setOnClickListener(null);
		randomTextViewView = null;
		averageTextViewView.setOnClickListener(null);
		averageTextViewView = null;

		// The base class clears its own fields last, the reverse of the constructor's order.
		super.unbind();
	}
}
