/*
 * Attaches UpdateCellphoneActivity's view fields to views looked up by id in the source hierarchy,
 * and sends clicks on the state code, continue, resend code and submit views to the one
 * target.onViewClicked handler, which has to tell them apart by the view it receives. Every lookup
 * is required, so the layout must already hold all ten ids or construction throws. unbind reverses
 * the binding: it clears the target's fields, removes the four click listeners and then lets the
 * base binding release its own views.
 */
package org.ixribex.newpay.android.views.user;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class UpdateCellphoneActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Kept so unbind can clear the target's fields; set to null by unbind, which is how a second
   * unbind is detected.
   */
  private UpdateCellphoneActivity target;

  /**
   * The four clickable views are held here, not read back from the target, because unbind nulls
   * the target's fields before it removes these listeners.
   */
  private View stateCodeViewRef;
  private View continueViewRef;
  private View resentCodeViewRef;
  private View submitViewRef;

  @UiThread
  public UpdateCellphoneActivity_ViewBinding(UpdateCellphoneActivity target, View source) {
    // The base binding runs first, so the views it binds are set before this class binds its own.
    super(target, source);

    this.target = target;

    View view;
    // The description string only appears in the exception thrown when the id is missing or the
    // view has the wrong type.
    view = Utils.findRequiredView(source, R.id.stateCodeTextView, "field 'stateCodeTextView' and method 'onViewClicked'");
    target.stateCodeTextView = Utils.castView(view, R.id.stateCodeTextView, "field 'stateCodeTextView'", TextView.class);
    stateCodeViewRef = view;
    // The debouncing listener drops rapid repeat clicks; all four listeners call the same target
    // method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler use the combined find-and-cast call, so no reference is kept for
    // them.
    target.cellphoneEdittext = Utils.findRequiredViewAsType(source, R.id.cellphoneEdittext, "field 'cellphoneEdittext'", EditText.class);
    view = Utils.findRequiredView(source, R.id.continueButton, "field 'continueButton' and method 'onViewClicked'");
    target.continueButton = Utils.castView(view, R.id.continueButton, "field 'continueButton'", Button.class);
    continueViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.cellphoneLayout = Utils.findRequiredViewAsType(source, R.id.cellphoneLayout, "field 'cellphoneLayout'", ConstraintLayout.class);
    target.cellphoneTextView = Utils.findRequiredViewAsType(source, R.id.cellphoneTextView, "field 'cellphoneTextView'", TextView.class);
    target.verifyCodeEdittext = Utils.findRequiredViewAsType(source, R.id.verifyCodeEdittext, "field 'verifyCodeEdittext'", EditText.class);
    target.countdownTextView = Utils.findRequiredViewAsType(source, R.id.countdownTextView, "field 'countdownTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.resentCodeTextView, "field 'resentCodeTextView' and method 'onViewClicked'");
    target.resentCodeTextView = Utils.castView(view, R.id.resentCodeTextView, "field 'resentCodeTextView'", TextView.class);
    resentCodeViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    submitViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.submitLayout = Utils.findRequiredViewAsType(source, R.id.submitLayout, "field 'submitLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    UpdateCellphoneActivity target = this.target;
    // unbind works once; any later call fails here rather than clearing fields that are already
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.stateCodeTextView = null;
    target.cellphoneEdittext = null;
    target.continueButton = null;
    target.cellphoneLayout = null;
    target.cellphoneTextView = null;
    target.verifyCodeEdittext = null;
    target.countdownTextView = null;
    target.resentCodeTextView = null;
    target.submitButton = null;
    target.submitLayout = null;

    // Each listener captures target, so removing it drops that reference from views that may
    // outlive the activity.
    stateCodeViewRef.setOnClickListener(null);
    stateCodeViewRef = null;
    continueViewRef.setOnClickListener(null);
    continueViewRef = null;
    resentCodeViewRef.setOnClickListener(null);
    resentCodeViewRef = null;
    submitViewRef.setOnClickListener(null);
    submitViewRef = null;

    // The base class is unbound last, after this class's own fields and listeners are released.
    super.unbind();
  }
}
