/*
 * Connects NewForceDetailActivity's annotated fields to views found in the source view and sends
 * clicks on the more-detail button to onViewClicked. The constructor looks up five text views and
 * the button by id, casting each to its field type. It keeps the button view so its listener can
 * be removed later. unbind clears all six fields and the listener only once, then lets the base
 * binding unbind.
 */
package org.ixribex.newpay.android.views.incentive;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class NewForceDetailActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private NewForceDetailActivity target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View moreDetailView;

  @UiThread
  public NewForceDetailActivity_ViewBinding(final NewForceDetailActivity target, View source) {
    super(target, source);

    this.target = target;

    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.fromTextView = Utils.findRequiredViewAsType(source, R.id.fromTextView, "field 'fromTextView'", TextView.class);
    target.newIdTextView = Utils.findRequiredViewAsType(source, R.id.newIdTextView, "field 'newIdTextView'", TextView.class);
    target.txidTextView = Utils.findRequiredViewAsType(source, R.id.txidTextView, "field 'txidTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.more_detail, "field 'moreDetail' and method 'onViewClicked'");
    target.moreDetail = Utils.castView(view, R.id.more_detail, "field 'moreDetail'", Button.class);
    moreDetailView = view;
    // The listener calls the no-argument onViewClicked, so the clicked view is not passed on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NewForceDetailActivity target = this.target;
    // A second unbind call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.fromTextView = null;
    target.newIdTextView = null;
    target.txidTextView = null;
    target.timeTextView = null;
    target.moreDetail = null;

    // Removing the listener drops its reference to the activity, which the anonymous listener
    // captures as target.
    moreDetailView.setOnClickListener(null);
    moreDetailView = null;

    super.unbind();
  }
}
