/*
 * Fills UpdateCommunityNodeActivity's view fields from the inflated layout after the base binding
 * has bound its own. It hooks the country field and the submit button to the activity's single
 * onViewClicked, which must tell them apart by view id. The two clicked views are kept so unbind
 * can detach their listeners. unbind may run only once and undoes the base binding last.
 */
package org.ixribex.newpay.android.views.communitynode;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;

/**
 * Binds the node edit form and sends taps on the country field and the submit button to
 * onViewClicked.
 */
public class UpdateCommunityNodeActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private UpdateCommunityNodeActivity target;

  private View viewCountry;

  private View viewSubmitButton;

  @UiThread
  public UpdateCommunityNodeActivity_ViewBinding(final UpdateCommunityNodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.nodeName = Utils.findRequiredViewAsType(source, R.id.nodeName, "field 'nodeName'", HelperEditTextLayout.class);
    target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", HelperEditTextLayout.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", HelperEditTextLayout.class);
    // findRequiredView throws when the layout lacks this id, naming the field and method in the
    // message, so a renamed id fails at bind time rather than later.
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onViewClicked'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", HelperEditTextLayout.class);
    viewCountry = view;
    // The debouncing listener drops a click that arrives before the previous click's re-enable has
    // run on the main thread, so a fast double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.submitButton, "field 'submitButton' and method 'onViewClicked'");
    target.submitButton = Utils.castView(view, R.id.submitButton, "field 'submitButton'", Button.class);
    viewSubmitButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UpdateCommunityNodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodeName = null;
    target.website = null;
    target.summary = null;
    target.country = null;
    target.submitButton = null;

    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewSubmitButton.setOnClickListener(null);
    viewSubmitButton = null;

    super.unbind();
  }
}
