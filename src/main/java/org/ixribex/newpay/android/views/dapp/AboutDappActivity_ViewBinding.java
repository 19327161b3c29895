/*
 * Connects AboutDappActivity's four view fields to the views in its layout: the constructor fills
 * them by id, and unbind clears them again.
 */
package org.ixribex.newpay.android.views.dapp;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;

public class AboutDappActivity_ViewBinding implements Unbinder {
  private AboutDappActivity target;

  @UiThread
  public AboutDappActivity_ViewBinding(AboutDappActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the source view
    // or the view found has a different type.
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'", TextView.class);
    target.toolFrameLayout = Utils.findRequiredViewAsType(source, R.id.toolFrameLayout, "field 'toolFrameLayout'", FrameLayout.class);
    target.dappLogoImage = Utils.findRequiredViewAsType(source, R.id.dappLogoImage, "field 'dappLogoImage'", ImageView.class);
    target.dappNameTextView = Utils.findRequiredViewAsType(source, R.id.dappNameTextView, "field 'dappNameTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AboutDappActivity target = this.target;
    // A second unbind finds target already null and throws, so bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTitle = null;
    target.toolFrameLayout = null;
    target.dappLogoImage = null;
    target.dappNameTextView = null;
  }
}
