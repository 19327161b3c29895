/*
 * Wires the transaction detail layout into a TransactionDetailActivity. The constructor looks up
 * seven TextViews and one Button by resource id in the source view, writes them into the
 * activity's fields and sends clicks on the button to the activity's onClick. unbind later nulls
 * every one of those fields and removes the listener. The parent binding is set up before this
 * class touches any view and is torn down only after this class has cleared its own fields. The
 * constructor runs once on the UI thread, and unbind may be called at most once afterwards.
 */
package org.ixribex.newpay.android.views.transaction;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class TransactionDetailActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private TransactionDetailActivity target;

  /**
   * The button is kept here as well as in target.moreDetail, so unbind can still remove its click
   * listener after the activity's field has been nulled.
   */
  private View moreDetailView;

  @UiThread
  public TransactionDetailActivity_ViewBinding(final TransactionDetailActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.amountTextView = Utils.findRequiredViewAsType(source, R.id.amountTextView, "field 'amountTextView'", TextView.class);
    target.fee = Utils.findRequiredViewAsType(source, R.id.fee, "field 'fee'", TextView.class);
    target.fromAddressTextView = Utils.findRequiredViewAsType(source, R.id.fromAddressTextView, "field 'fromAddressTextView'", TextView.class);
    target.toAddressTextView = Utils.findRequiredViewAsType(source, R.id.toAddressTextView, "field 'toAddressTextView'", TextView.class);
    target.noteTextView = Utils.findRequiredViewAsType(source, R.id.noteTextView, "field 'noteTextView'", TextView.class);
    target.txidTextView = Utils.findRequiredViewAsType(source, R.id.txidTextView, "field 'txidTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    // The button is fetched as a plain View first because it serves two uses, the moreDetail field
    // and the click handler, and the description string names both uses.
    View view = Utils.findRequiredView(source, R.id.more_detail, "field 'moreDetail' and method 'onClick'");
    target.moreDetail = Utils.castView(view, R.id.more_detail, "field 'moreDetail'", Button.class);
    moreDetailView = view;
    // DebouncingOnClickListener ignores a click that comes while an earlier one is still being
    // handled, so fast repeated taps reach target.onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    TransactionDetailActivity target = this.target;
    // A second unbind finds target already null and throws, instead of clearing fields that are
    // already gone.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.amountTextView = null;
    target.fee = null;
    target.fromAddressTextView = null;
    target.toAddressTextView = null;
    target.noteTextView = null;
    target.txidTextView = null;
    target.timeTextView = null;
    target.moreDetail = null;

    moreDetailView.setOnClickListener(null);
    moreDetailView = null;

    super.unbind();
  }
}
