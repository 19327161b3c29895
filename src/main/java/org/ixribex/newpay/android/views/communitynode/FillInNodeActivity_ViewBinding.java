/*
 * Butter Knife view binding for FillInNodeActivity. The constructor lets the base binding run
 * first, then writes the form's views into the activity's fields. It keeps the two clickable views
 * so that unbind can detach their listeners. unbind may run only once: it clears the fields, then
 * the listeners, then the base binding.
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
 * Binds the node fill-in form and sends taps on the country field and the next button to
 * onViewClicked.
 */
public class FillInNodeActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a second unbind is detected and rejected.
   */
  private FillInNodeActivity target;

  private View viewCountry;

  private View viewNextButton;

  @UiThread
  public FillInNodeActivity_ViewBinding(final FillInNodeActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type, so a layout change fails here at bind time.
    target.nodeName = Utils.findRequiredViewAsType(source, R.id.nodeName, "field 'nodeName'", HelperEditTextLayout.class);
    target.website = Utils.findRequiredViewAsType(source, R.id.website, "field 'website'", HelperEditTextLayout.class);
    target.summary = Utils.findRequiredViewAsType(source, R.id.summary, "field 'summary'", HelperEditTextLayout.class);
    // The view is looked up once and kept twice: as a typed field on the activity and as a plain
    // View for removing its listener later.
    view = Utils.findRequiredView(source, R.id.country, "field 'country' and method 'onViewClicked'");
    target.country = Utils.castView(view, R.id.country, "field 'country'", HelperEditTextLayout.class);
    viewCountry = view;
    // Debounced, so rapid repeat taps reach the handler once. Both listeners pass the tapped view,
    // letting a single onViewClicked tell country and nextButton apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onViewClicked'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    viewNextButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Read into a local because the field is cleared before the activity's fields are reset.
    FillInNodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nodeName = null;
    target.website = null;
    target.summary = null;
    target.country = null;
    target.nextButton = null;

    // Removing the listeners releases the anonymous classes, which still refer to the activity.
    viewCountry.setOnClickListener(null);
    viewCountry = null;
    viewNextButton.setOnClickListener(null);
    viewNextButton = null;

    // The base binding is cleared last, the reverse of the constructor's order.
    super.unbind();
  }
}
