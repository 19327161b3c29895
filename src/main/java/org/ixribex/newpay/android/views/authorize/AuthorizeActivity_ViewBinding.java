/*
 * ButterKnife binding for AuthorizeActivity, created by ButterKnife.bind in onCreate and released
 * by unbind in onDestroy. The constructor looks up each view by id in source, casts it to the
 * field's type and stores it in the activity's fields, and it routes both buttons' clicks to
 * onViewClicked. unbind clears those fields and detaches the click listeners.
 */
package org.ixribex.newpay.android.views.authorize;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;

public class AuthorizeActivity_ViewBinding implements Unbinder {
  private AuthorizeActivity target;

  /**
   * Both button views are kept so unbind can remove their listeners.
   */
  private View authorizeButtonView;

  private View cancelButtonView;

  @UiThread
  public AuthorizeActivity_ViewBinding(final AuthorizeActivity target, View source) {
    this.target = target;

    View view;
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'", TextView.class);
    // findRequiredView throws when the id is absent from the layout, naming the field and method
    // from this description.
    view = Utils.findRequiredView(source, R.id.authorizeButton, "field 'authorizeButton' and method 'onViewClicked'");
    target.authorizeButton = Utils.castView(view, R.id.authorizeButton, "field 'authorizeButton'", Button.class);
    authorizeButtonView = view;
    // The debouncing listener ignores further clicks until the next main-thread frame, so a double
    // tap does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "field 'cancelButton' and method 'onViewClicked'");
    target.cancelButton = Utils.castView(view, R.id.cancelButton, "field 'cancelButton'", Button.class);
    cancelButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    target.appLogoImageView = Utils.findRequiredViewAsType(source, R.id.appLogo, "field 'appLogoImageView'", ImageView.class);
    target.appNameTextView = Utils.findRequiredViewAsType(source, R.id.appName, "field 'appNameTextView'", TextView.class);
    target.authTitleTextView = Utils.findRequiredViewAsType(source, R.id.authTitle, "field 'authTitleTextView'", TextView.class);
    target.authContentTextView = Utils.findRequiredViewAsType(source, R.id.authContent, "field 'authContentTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorizeActivity target = this.target;
    // A second unbind throws; the target is cleared first, which marks the binding as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTitle = null;
    target.authorizeButton = null;
    target.cancelButton = null;
    target.rootView = null;
    target.appLogoImageView = null;
    target.appNameTextView = null;
    target.authTitleTextView = null;
    target.authContentTextView = null;

    // Removing the listeners stops clicks from reaching the activity after unbinding.
    authorizeButtonView.setOnClickListener(null);
    authorizeButtonView = null;
    cancelButtonView.setOnClickListener(null);
    cancelButtonView = null;
  }
}
