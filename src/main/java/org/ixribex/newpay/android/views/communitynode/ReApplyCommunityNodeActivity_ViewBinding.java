/*
 * Connects layout views to the activity's annotated fields and routes clicks on seven of them to
 * onViewClicked. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it. Views with a click handler are also kept in private fields so that unbind can
 * detach their listeners. unbind can run only once: it clears the target, nulls every bound field,
 * removes the listeners and then lets the base class unbind.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;

public class ReApplyCommunityNodeActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Held until unbind; a null value means the bindings were already cleared.
   */
  private ReApplyCommunityNodeActivity target;

  /**
   * The clickable views are kept here only so that unbind can remove their listeners after the
   * target's fields are nulled.
   */
  private View viewActionApply;

  private View viewNepTextView;

  private View viewCountry;

  private View viewNextButton;

  private View viewSelectImg;

  private View viewNepTextView2;

  private View viewConfirmApplyButton;

  @UiThread
  public ReApplyCommunityNodeActivity_ViewBinding(final ReApplyCommunityNodeActivity target,
      View source) {
    // The base class binds its own views before these fields are filled.
    super(target, source);

    this.target = target;

    View view;
    // A lookup fails, with the quoted description in its message, if the id is missing from source
    // or the view has another type.
    target.applyRequestTextView = Utils.findRequiredViewAsType(source, R.id.applyRequestTextView, "field 'applyRequestTextView'", TextView.class);
    // For clickable views the lookup and the cast are split, so the plain View can be saved for
    // unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.actionApply, "field 'actionApply' and method 'onViewClicked'");
    target.actionApply = Utils.castView(view, R.id.actionApply, "field 'actionApply'", Button.class);
    viewActionApply = view;
    // DebouncingOnClickListener drops a click that follows another before it re-enables, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nepTextView, "field 'nepTextView' and method 'onViewClicked'");
    target.nepTextView = Utils.castView(view, R.id.nepTextView, "field 'nepTextView'", TextView.class);
    viewNepTextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nodeIntroLayout = Utils.findRequiredViewAsType(source, R.id.nodeIntroLayout, "field 'nodeIntroLayout'", ConstraintLayout.class);
    target.nodeFillInLayout = Utils.findRequiredViewAsType(source, R.id.nodeFillInLayout, "field 'nodeFillInLayout'", ConstraintLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", HelperEditTextLayout.class);
    target.nodeName = Utils.findRequiredViewAsType(source, R.id.nodeName, "field 'nodeName'", HelperEditTextLayout.class);
    // The country field gets the shared click handler too, which makes a tap on it open the state
    // code picker.
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onViewClicked'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", HelperEditTextLayout.class);
    viewCountry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", HelperEditTextLayout.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", HelperEditTextLayout.class);
    target.lockedNew = Utils.findRequiredViewAsType(source, R.id.lockedNew, "field 'lockedNew'", HelperEditTextLayout.class);
    target.miniumRequiredTextView = Utils.findRequiredViewAsType(source, R.id.miniumRequiredTextView, "field 'miniumRequiredTextView'", TextView.class);
    target.availableTextView = Utils.findRequiredViewAsType(source, R.id.availableTextView, "field 'availableTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    viewNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.selectImg, "field 'selectImg' and method 'onViewClicked'");
    target.selectImg = Utils.castView(view, R.id.selectImg, "field 'selectImg'", ImageView.class);
    viewSelectImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nepTextView2, "field 'nepTextView2' and method 'onViewClicked'");
    target.nepTextView2 = Utils.castView(view, R.id.nepTextView2, "field 'nepTextView2'", TextView.class);
    viewNepTextView2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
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
    viewConfirmApplyButton = view;
    // This listener starts the gas estimate that leads to the password popup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.nodeConfirmLayout = Utils.findRequiredViewAsType(source, R.id.nodeConfirmLayout, "field 'nodeConfirmLayout'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    // Copying target to a local lets its fields still be cleared after this.target is set to null.
    ReApplyCommunityNodeActivity target = this.target;
    // A second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.applyRequestTextView = null;
    target.actionApply = null;
    target.nepTextView = null;
    target.nodeIntroLayout = null;
    target.nodeFillInLayout = null;
    target.address = null;
    target.nodeName = null;
    target.country = null;
    target.website = null;
    target.summary = null;
    target.lockedNew = null;
    target.miniumRequiredTextView = null;
    target.availableTextView = null;
    target.nextButton = null;
    target.selectImg = null;
    target.nepTextView2 = null;
    target.rootView = null;
    target.confirmAddress = null;
    target.confirmNodeName = null;
    target.confirmCountry = null;
    target.confirmWebsite = null;
    target.confirmSummary = null;
    target.confirmLockedNew = null;
    target.confirmApplyButton = null;
    target.nodeConfirmLayout = null;

    // The anonymous listeners hold the activity, so detaching them stops the views from
    // referencing it.
    viewActionApply.setOnClickListener(null);
    viewActionApply = null;
    viewNepTextView.setOnClickListener(null);
    viewNepTextView = null;
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;
    viewSelectImg.setOnClickListener(null);
    viewSelectImg = null;
    viewNepTextView2.setOnClickListener(null);
    viewNepTextView2 = null;
    viewConfirmApplyButton.setOnClickListener(null);
    viewConfirmApplyButton = null;

    // The base bindings are released last, after this class's own fields and listeners.
    super.unbind();
  }
}
