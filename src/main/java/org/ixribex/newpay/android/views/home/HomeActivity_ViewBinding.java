/*
 * Fills the activity's twelve view fields from the inflated layout and clears them again. The
 * constructor looks up each id in the source view and casts it to the declared type, so a layout
 * missing any id, or using a different view type, fails at bind time. unbind sets each field back
 * to null and allows only one call per binding.
 */
package org.ixribex.newpay.android.views.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.widget.NoScrollerViewPager;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    // The pager is looked up as the custom NoScrollerViewPager type, so the layout must declare
    // that exact class for this id.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.mainViewPager, "field 'mainViewPager'", NoScrollerViewPager.class);
    target.walletImageView = Utils.findRequiredViewAsType(source, R.id.walletImageView, "field 'walletImageView'", ImageView.class);
    target.walletTextView = Utils.findRequiredViewAsType(source, R.id.walletTextView, "field 'walletTextView'", TextView.class);
    target.walletLinearLayout = Utils.findRequiredViewAsType(source, R.id.walletLinearLayout, "field 'walletLinearLayout'", LinearLayout.class);
    target.meImageView = Utils.findRequiredViewAsType(source, R.id.meImageView, "field 'meImageView'", ImageView.class);
    target.notificationImageView = Utils.findRequiredViewAsType(source, R.id.notificationImageView, "field 'notificationImageView'", ImageView.class);
    target.meTextView = Utils.findRequiredViewAsType(source, R.id.meTextView, "field 'meTextView'", TextView.class);
    target.meLinearLayout = Utils.findRequiredViewAsType(source, R.id.meLinearLayout, "field 'meLinearLayout'", LinearLayout.class);
    target.nodeImageView = Utils.findRequiredViewAsType(source, R.id.nodeImageView, "field 'nodeImageView'", ImageView.class);
    target.nodeLinearLayout = Utils.findRequiredViewAsType(source, R.id.nodeLinearLayout, "field 'nodeLinearLayout'", LinearLayout.class);
    target.bottomLayout = Utils.findRequiredViewAsType(source, R.id.bottomLayout, "field 'bottomLayout'", LinearLayout.class);
    target.ecologyTextView = Utils.findRequiredViewAsType(source, R.id.ecologyTextView, "field 'ecologyTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // target is cleared just below, so a second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views once the binding ends.
    target.mainViewPager = null;
    target.walletImageView = null;
    target.walletTextView = null;
    target.walletLinearLayout = null;
    target.meImageView = null;
    target.notificationImageView = null;
    target.meTextView = null;
    target.meLinearLayout = null;
    target.nodeImageView = null;
    target.nodeLinearLayout = null;
    target.bottomLayout = null;
    target.ecologyTextView = null;
  }
}
