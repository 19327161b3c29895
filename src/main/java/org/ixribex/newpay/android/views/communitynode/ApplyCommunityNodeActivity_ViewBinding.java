/*
 * Wires the views of the community-node application screen into the fields of an
 * ApplyCommunityNodeActivity and routes clicks on six of them to its single onViewClicked handler.
 * The constructor runs the base class binding first, then looks each view up by id in the source
 * view and casts it. It keeps the clickable views so that unbind can detach their listeners.
 * unbind undoes all of this once and then hands off to the base class unbind.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;

public class ApplyCommunityNodeActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Held only between construction and unbind; unbind sets it to null and treats that null as the
   * sign that bindings were already cleared.
   */
  private ApplyCommunityNodeActivity target;

  /**
   * This field and the five below keep the clickable views as plain View references, so unbind can
   * still remove their listeners after the matching activity fields have been nulled.
   */
  private View actionApplyView;

  private View nepTextViewView;

  private View countryView;

  private View nextButtonView;

  private View nepTextView2View;

  private View confirmApplyButtonView;

  /**
   * Must run on the UI thread; source is the root that is searched. A required id that is missing
   * from it, or whose view has the wrong type, makes the lookup fail with the quoted field
   * description, so the layout and the activity fields must stay in step.
   */
  @UiThread
  public ApplyCommunityNodeActivity_ViewBinding(ApplyCommunityNodeActivity target, View source) {
    super(target, source);

    this.target = target;

    target.applyRequestTextView = Utils.findRequiredViewAsType(source, R.id.applyRequestTextView, "field 'applyRequestTextView'", TextView.class);
    View view;
    // Clickable views are first found as plain View and then cast, because the same instance is
    // both assigned to the field and given a listener.
    view = Utils.findRequiredView(source, R.id.actionApply, "field 'actionApply' and method 'onViewClicked'");
    target.actionApply = Utils.castView(view, R.id.actionApply, "field 'actionApply'", Button.class);
    actionApplyView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a double tap does not fire twice; each clickable view passes itself on, so onViewClicked
    // must tell them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nepTextView, "field 'nepTextView' and method 'onViewClicked'");
    target.nepTextView = Utils.castView(view, R.id.nepTextView, "field 'nepTextView'", TextView.class);
    nepTextViewView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three layouts and the plain inputs that follow are bound as fields only, with no click
    // listener.
    target.nodeIntroLayout = Utils.findRequiredViewAsType(source, R.id.nodeIntroLayout, "field 'nodeIntroLayout'", ConstraintLayout.class);
    target.nodeFillInLayout = Utils.findRequiredViewAsType(source, R.id.nodeFillInLayout, "field 'nodeFillInLayout'", ConstraintLayout.class);
    target.nodeConfirmLayout = Utils.findRequiredViewAsType(source, R.id.nodeConfirmLayout, "field 'nodeConfirmLayout'", ConstraintLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", HelperEditTextLayout.class);
    target.nodeName = Utils.findRequiredViewAsType(source, R.id.nodeName, "field 'nodeName'", HelperEditTextLayout.class);
    // Unlike the other HelperEditTextLayout inputs on this screen, the country input also gets a
    // click listener that goes to onViewClicked.
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onViewClicked'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", HelperEditTextLayout.class);
    countryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", HelperEditTextLayout.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", HelperEditTextLayout.class);
    target.lockedNew = Utils.findRequiredViewAsType(source, R.id.lockedNew, "field 'lockedNew'", HelperEditTextLayout.class);
    target.miniumRequiredTextView = Utils.findRequiredViewAsType(source, R.id.miniumRequiredTextView, "field 'miniumRequiredTextView'", TextView.class);
    target.availableTextView = Utils.findRequiredViewAsType(source, R.id.availableTextView, "field 'availableTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nepTextView2, "field 'nepTextView2' and method 'onViewClicked'");
    target.nepTextView2 = Utils.castView(view, R.id.nepTextView2, "field 'nepTextView2'", TextView.class);
    nepTextView2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.confirmAddress = Utils.findRequiredViewAsType(source, R.id.confirmAddress, "field 'confirmAddress'", HelperEditTextLayout.class);
    target.confirmNodeName = Utils.findRequiredViewAsType(source, R.id.confirmNodeName, "field 'confirmNodeName'", HelperEditTextLayout.class);
    target.confirmCountry = Utils.findRequiredViewAsType(source, R.id.confirmCountry, "field 'confirmCountry'", HelperEditTextLayout.class);
    target.confirmWebsite = Utils.findRequiredViewAsType(source, R.id.confirmWebsite, "field 'confirmWebsite'", HelperEditTextLayout.class);
    target.confirmSummary = Utils.findRequiredViewAsType(source, R.id.confirmSummary, "field 'confirmSummary'", HelperEditTextLayout.class);
    target.confirmLockedNew = Utils.findRequiredViewAsType(source, R.id.confirmLockedNew, "field 'confirmLockedNew'", HelperEditTextLayout.class);
    view = Utils.findRequiredView(source, R.id.confirmApplyButton, "field 'confirmApplyButton' and method 'onViewClicked'");
    target.confirmApplyButton = Utils.castView(view, R.id.confirmApplyButton, "field 'confirmApplyButton'", Button.class);
    confirmApplyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Clears every field the constructor set and may run only once per binding.
   */
  @Override
  public void unbind() {
    ApplyCommunityNodeActivity target = this.target;
    // A second call finds target already null and throws, so each binding must be paired with
    // exactly one unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the nulling below, so the binding stops holding the activity
    // while the local copy is still used for the rest of this method.
    this.target = null;

    target.applyRequestTextView = null;
    target.actionApply = null;
    target.nepTextView = null;
    target.nodeIntroLayout = null;
    target.nodeFillInLayout = null;
    target.nodeConfirmLayout = null;
    target.address = null;
    target.nodeName = null;
    target.country = null;
    target.website = null;
    target.summary = null;
    target.lockedNew = null;
    target.miniumRequiredTextView = null;
    target.availableTextView = null;
    target.nextButton = null;
    target.nepTextView2 = null;
    target.rootView = null;
    target.confirmAddress = null;
    target.confirmNodeName = null;
    target.confirmCountry = null;
    target.confirmWebsite = null;
    target.confirmSummary = null;
    target.confirmLockedNew = null;
    target.confirmApplyButton = null;

    // Listeners are removed before the stored views are dropped, so the views no longer reach the
    // activity through the anonymous listeners.
    actionApplyView.setOnClickListener(null);
    actionApplyView = null;
    nepTextViewView.setOnClickListener(null);
    nepTextViewView = null;
    countryView.setOnClickListener(null);
    countryView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    nepTextView2View.setOnClickListener(null);
    nepTextView2View = null;
    confirmApplyButtonView.setOnClickListener(null);
    confirmApplyButtonView = null;

    // The base class unbind runs last, after this class has released its own references.
    super.unbind();
  }
}
