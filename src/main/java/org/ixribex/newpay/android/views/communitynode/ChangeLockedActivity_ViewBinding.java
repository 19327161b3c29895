/*
 * Binds the views of ChangeLockedActivity's layout to its fields, routes taps on the next button
 * to onViewClicked, and undoes all of it on unbind. The constructor lets the base binding do its
 * lookups first, then resolves each required view from source, so a layout lacking any of these
 * ids fails when binding rather than on first use. unbind may run once: it clears the stored
 * target, nulls every field, detaches the listener held in nextButtonView and finally hands over
 * to the base class.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;

public class ChangeLockedActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private ChangeLockedActivity target;

  /**
   * Kept only so unbind can remove the click listener, because the target's nextButton field is
   * nulled before that happens.
   */
  private View nextButtonView;

  @UiThread
  public ChangeLockedActivity_ViewBinding(ChangeLockedActivity target, View source) {
    super(target, source);

    this.target = target;

    // The string names the field in the exception raised when the id is missing or the view has
    // the wrong type.
    target.amountEditText = Utils.findRequiredViewAsType(source, R.id.amountEditText, "field 'amountEditText'", HelperEditTextLayout.class);
    View view;
    // Looked up once as a plain View so the same instance serves as the typed field, the stored
    // listener holder and the click source.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    // The debouncing listener ignores repeat clicks fired in quick succession, so a double tap
    // calls onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.nameTextView = Utils.findRequiredViewAsType(source, R.id.nameTextView, "field 'nameTextView'", TextView.class);
    target.currentLockedTextView = Utils.findRequiredViewAsType(source, R.id.currentLockedTextView, "field 'currentLockedTextView'", TextView.class);
    target.minimumRequiredTextView = Utils.findRequiredViewAsType(source, R.id.minimumRequiredTextView, "field 'minimumRequiredTextView'", TextView.class);
    target.amountLimitTextView = Utils.findRequiredViewAsType(source, R.id.amountLimitTextView, "field 'amountLimitTextView'", TextView.class);
    target.minimumActionTextView = Utils.findRequiredViewAsType(source, R.id.minimumActionTextView, "field 'minimumActionTextView'", TextView.class);
    target.actionLimitTip = Utils.findRequiredViewAsType(source, R.id.actionLimitTip, "field 'actionLimitTip'", TextView.class);
  }

  @Override
  public void unbind() {
    ChangeLockedActivity target = this.target;
    // Clearing target before the fields makes a second unbind find null and throw, so callers must
    // unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountEditText = null;
    target.nextButton = null;
    target.rootView = null;
    target.nameTextView = null;
    target.currentLockedTextView = null;
    target.minimumRequiredTextView = null;
    target.amountLimitTextView = null;
    target.minimumActionTextView = null;
    target.actionLimitTip = null;

    // The anonymous listener captures the activity through target, so removing it keeps the view
    // from holding the activity after unbind.
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;

    super.unbind();
  }
}
