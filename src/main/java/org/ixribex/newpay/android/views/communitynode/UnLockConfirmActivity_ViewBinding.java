/*
 * Butter Knife view binding for UnLockConfirmActivity. It fills the activity's view fields after
 * the base binding, and sends confirm-button taps to the no-argument onViewClicked. It keeps that
 * button so unbind can remove its listener; a second unbind throws IllegalStateException.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

/**
 * Binds the quit confirmation views and sends taps on the confirm button to onViewClicked.
 */
public class UnLockConfirmActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private UnLockConfirmActivity target;

  private View viewConfirmButton;

  @UiThread
  public UnLockConfirmActivity_ViewBinding(final UnLockConfirmActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is of another type.
    target.nodeIdTextView = Utils.findRequiredViewAsType(source, R.id.nodeIdTextView, "field 'nodeIdTextView'", TextView.class);
    target.lockedAmountTextView = Utils.findRequiredViewAsType(source, R.id.lockedAmountTextView, "field 'lockedAmountTextView'", TextView.class);
    target.quitTipTextView = Utils.findRequiredViewAsType(source, R.id.quitTipTextView, "field 'quitTipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.confirmButton, "field 'confirmButton' and method 'onViewClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirmButton, "field 'confirmButton'", Button.class);
    viewConfirmButton = view;
    // Debounced, so rapid repeat taps on confirm call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is dropped because the target's handler takes no argument.
        target.onViewClicked();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    UnLockConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later unbind sees the binding as spent.
    this.target = null;

    target.nodeIdTextView = null;
    target.lockedAmountTextView = null;
    target.quitTipTextView = null;
    target.confirmButton = null;
    target.rootView = null;

    // Detaching the listener frees the anonymous class, which refers to the activity.
    viewConfirmButton.setOnClickListener(null);
    viewConfirmButton = null;

    super.unbind();
  }
}
