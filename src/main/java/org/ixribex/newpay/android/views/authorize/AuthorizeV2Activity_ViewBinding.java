/*
 * Connects AuthorizeV2Activity's annotated fields to the views of activity_authorize, and routes
 * clicks on the cancel and authorize buttons to onViewClicked. unbind clears the fields and the two
 * listeners once, then lets the base binding unbind.
 */
package org.ixribex.newpay.android.views.authorize;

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

/**
 * Constructing this runs once per screen, from ButterKnife.bind in BaseImplActivity.onCreate,
 * after setContentView; each lookup below searches source for an id from activity_authorize.
 */
public class AuthorizeV2Activity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Nulled at the start of unbind, so a second unbind throws IllegalStateException instead of
   * clearing the views again.
   */
  private AuthorizeV2Activity target;

  /**
   * The raw button views are kept apart from the target's Button fields, so unbind can still
   * remove their listeners after those fields are nulled.
   */
  private View cancelButtonView;
  private View authorizeButtonView;

  @UiThread
  public AuthorizeV2Activity_ViewBinding(final AuthorizeV2Activity target, View source) {
    // The base binding is built before any field here is set, and keeps its own target for its own
    // unbind.
    super(target, source);

    this.target = target;

    // Holds each button's view in turn: it is cast into the field, saved for unbind and given its
    // click listener.
    View view;
    // findRequiredViewAsType throws, naming the field, if the layout has no such id or the view
    // has another type, so a layout change fails here rather than at first use.
    target.authTitle = Utils.findRequiredViewAsType(source, R.id.authTitle, "field 'authTitle'", TextView.class);
    target.appLogo = Utils.findRequiredViewAsType(source, R.id.appLogo, "field 'appLogo'", ImageView.class);
    target.appName = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appName'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
    target.authContent = Utils.findRequiredViewAsType(source, R.id.authContent, "field 'authContent'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    // Both buttons call the same onViewClicked with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.authorizeButton, "field 'authorizeButton' and method 'onViewClicked'");
    target.authorizeButton = Utils.castView(view, R.id.authorizeButton, "field 'authorizeButton'", Button.class);
    authorizeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    AuthorizeV2Activity target = this.target;
    // The base unbind checks its own target the same way, so both levels refuse a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authTitle = null;
    target.appLogo = null;
    target.appName = null;
    target.divider = null;
    target.authContent = null;
    target.cancelButton = null;
    target.authorizeButton = null;
    target.rootView = null;

    // Removing the listeners drops the anonymous classes, which hold the activity through target.
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
    authorizeButtonView.setOnClickListener(null);
    authorizeButtonView = null;

    // Runs last, after this class has cleared everything it set.
    super.unbind();
  }
}
