/*
 * Connects VoteActionActivity's fields to views in the given source view and wires the next
 * button's click to onViewClicked; unbind later clears those references. The constructor fails
 * through Utils if any required view is missing or has the wrong type.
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
import org.ixribex.newpay.android.widget.HelperEditTextLayout;

public class VoteActionActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private VoteActionActivity target;

  /**
   * Kept apart from target.nextButton so unbind can still remove the click listener after the
   * target's fields are nulled.
   */
  private View viewNextButton;

  @UiThread
  public VoteActionActivity_ViewBinding(final VoteActionActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.miniumRequiredTextView = Utils.findRequiredViewAsType(source, R.id.miniumRequiredTextView, "field 'miniumRequiredTextView'", TextView.class);
    target.availableBalanceTextView = Utils.findRequiredViewAsType(source, R.id.availableBalanceTextView, "field 'availableBalanceTextView'", TextView.class);
    target.newforceTipTextView = Utils.findRequiredViewAsType(source, R.id.newforceTipTextView, "field 'newforceTipTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    viewNextButton = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on the last one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.lockedLayout = Utils.findRequiredViewAsType(source, R.id.lockedLayout, "field 'lockedLayout'", HelperEditTextLayout.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoteActionActivity target = this.target;
    // Clearing target first makes a second unbind fail with this exception instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nameTextView = null;
    target.miniumRequiredTextView = null;
    target.availableBalanceTextView = null;
    target.newforceTipTextView = null;
    target.nextButton = null;
    target.lockedLayout = null;
    target.rootView = null;

    viewNextButton.setOnClickListener(null);
    viewNextButton = null;

    // The base class unbinds last, after this class has released its own fields and listener.
    super.unbind();
  }
}
