/*
 * Connects a SendActivity to the views of its layout. The constructor first lets the superclass
 * bind its own views. It then looks up each required view by resource id and stores it in the
 * activity's fields. Clicks on four of those views go to the activity's single onClick method
 * through debouncing listeners. unbind reverses this: it nulls the activity's fields, detaches the
 * listeners and finally calls the superclass, and it may run only once per binding.
 */
package org.ixribex.newpay.android.views.transaction;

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

public class SendActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Set in the constructor and cleared by unbind; a null value marks the binding as already
   * cleared.
   */
  private SendActivity sendActivity;

  /**
   * These four views are kept only so that unbind can remove their click listeners.
   */
  private View friendsButtonView;
  private View nextButtonView;
  private View sendAllButtonView;
  private View sendToBnbView;

  @UiThread
  public SendActivity_ViewBinding(final SendActivity sendActivity, View source) {
    // The base bindings are made before this class's own bindings.
    super(sendActivity, source);

    this.sendActivity = sendActivity;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and it puts
    // the quoted name in the error message.
    sendActivity.walletNameTextView = Utils
        .findRequiredViewAsType(source, R.id.walletNameTextView, "field 'walletNameTextView'",
            TextView.class);
    sendActivity.availableBalanceTextView = Utils
        .findRequiredViewAsType(source, R.id.availableBalanceTextView,
            "field 'availableBalanceTextView'", TextView.class);
    sendActivity.sentToLayout = Utils
        .findRequiredViewAsType(source, R.id.sentToLayout, "field 'sentToLayout'",
            HelperEditTextLayout.class);
    sendActivity.amountLayout = Utils
        .findRequiredViewAsType(source, R.id.amountLayout, "field 'amountLayout'",
            HelperEditTextLayout.class);
    sendActivity.remarkLayout = Utils
        .findRequiredViewAsType(source, R.id.RemarkLayout, "field 'remarkLayout'",
            HelperEditTextLayout.class);

    View view;
    // The view is found and cast in separate steps so the raw view can be kept for unbind.
    view = Utils.findRequiredView(source, R.id.friendsButton, "field 'friendsButton' and method 'onClick'");
    sendActivity.friendsButton = Utils.castView(view, R.id.friendsButton, "field 'friendsButton'", ImageView.class);
    friendsButtonView = view;
    // The debouncing listener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // All four clickable views share this one handler, so onClick must tell them apart by the
        // clicked view.
        sendActivity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onClick'");
    sendActivity.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        sendActivity.onClick(clickedView);
      }
    });
    sendActivity.rootView = Utils
        .findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.sendAllTextView, "field 'sendAllTextView' and method 'onClick'");
    sendActivity.sendAllTextView = Utils.castView(view, R.id.sendAllTextView, "field 'sendAllTextView'", Button.class);
    sendAllButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        sendActivity.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.sendToBnb, "field 'sendToBnb' and method 'onClick'");
    sendActivity.sendToBnb = Utils.castView(view, R.id.sendToBnb, "field 'sendToBnb'", LinearLayout.class);
    sendToBnbView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        sendActivity.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    SendActivity target = sendActivity;
    // A second call fails here, because the first call cleared the reference.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The reference is cleared before anything else, so a repeated call fails before it touches
    // the already-nulled fields.
    sendActivity = null;

    target.walletNameTextView = null;
    target.availableBalanceTextView = null;
    target.sentToLayout = null;
    target.amountLayout = null;
    target.remarkLayout = null;
    target.friendsButton = null;
    target.nextButton = null;
    target.rootView = null;
    target.sendAllTextView = null;
    target.sendToBnb = null;

    // The listeners capture the activity, so removing them drops the views' references to it.
    friendsButtonView.setOnClickListener(null);
    friendsButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    sendAllButtonView.setOnClickListener(null);
    sendAllButtonView = null;
    sendToBnbView.setOnClickListener(null);
    sendToBnbView = null;

    // The superclass unbinds last, the reverse of the order used in the constructor.
    super.unbind();
  }
}
