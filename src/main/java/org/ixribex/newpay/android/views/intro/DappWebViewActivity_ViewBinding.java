/*
 * Binds DappWebViewActivity's view fields to views under a given layout root and wires its two
 * click handlers; unbind reverses both. The constructor looks up each id as required, so a missing
 * view or one of the wrong type fails at bind time with a message naming the field. The about and
 * close views are also kept in their own fields so that unbind can detach their listeners after
 * the activity's fields are nulled.
 */
package org.ixribex.newpay.android.views.intro;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;

import trust.web3.Web3View;

public class DappWebViewActivity_ViewBinding implements Unbinder {
  private DappWebViewActivity target;

  private View aboutImageViewRef;
  private View closeImageViewRef;

  @UiThread
  public DappWebViewActivity_ViewBinding(final DappWebViewActivity target, View source) {
    this.target = target;

    View view;
    target.web3 = Utils.findRequiredViewAsType(source, R.id.web3view, "field 'web3'", Web3View.class);
    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'", TextView.class);
    target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", LinearLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.toolFrameLayout = Utils.findRequiredViewAsType(source, R.id.toolFrameLayout, "field 'toolFrameLayout'", FrameLayout.class);
    target.updateProgressBar = Utils.findRequiredViewAsType(source, R.id.updateProgressBar, "field 'updateProgressBar'", ProgressBar.class);
    target.updateLayout = Utils.findRequiredViewAsType(source, R.id.updateLayout, "field 'updateLayout'", ConstraintLayout.class);
    // These two views are first found without a type, so the same reference can be cast for the
    // field and also given a click listener.
    view = Utils.findRequiredView(source, R.id.aboutImageView, "field 'aboutImageView' and method 'onAboutImageViewClicked'");
    target.aboutImageView = Utils.castView(view, R.id.aboutImageView, "field 'aboutImageView'", ImageView.class);
    aboutImageViewRef = view;
    // DebouncingOnClickListener drops rapid repeat clicks before forwarding to
    // onAboutImageViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAboutImageViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.closeImageView, "field 'closeImageView' and method 'onCloseImageViewClicked'");
    target.closeImageView = Utils.castView(view, R.id.closeImageView, "field 'closeImageView'", ImageView.class);
    closeImageViewRef = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseImageViewClicked();
      }
    });
    target.patchLayout = Utils.findRequiredViewAsType(source, R.id.patchLayout, "field 'patchLayout'", LinearLayout.class);
    target.animationImageView = Utils.findRequiredViewAsType(source, R.id.animationImageView, "field 'animationImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DappWebViewActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web3 = null;
    target.centerTitle = null;
    target.rootView = null;
    target.progressBar = null;
    target.toolFrameLayout = null;
    target.updateProgressBar = null;
    target.updateLayout = null;
    target.aboutImageView = null;
    target.closeImageView = null;
    target.patchLayout = null;
    target.animationImageView = null;

    // Removing the listeners stops these views from holding the activity through the anonymous
    // click listeners.
    aboutImageViewRef.setOnClickListener(null);
    aboutImageViewRef = null;
    closeImageViewRef.setOnClickListener(null);
    closeImageViewRef = null;
  }
}
