/*
 * Connects CreateWalletActivity's four input layouts and its create button to the activity's
 * fields, and sends clicks on the create button and the terms-of-service text to its onViewClicked
 * handler. The constructor runs the base binding first, then looks up each view by id in source,
 * failing if one is missing or has the wrong type. unbind reverses this only once: it nulls the
 * fields, detaches both listeners and then calls the base unbind.
 */
package org.ixribex.newpay.android.views.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;
import org.ixribex.newpay.android.widget.HelperEditTextLayout;

public class CreateWalletActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private CreateWalletActivity target;

  private View viewCreateAccountButton;

  /**
   * Holds the only reference to the terms-of-service view, since no activity field is bound to it.
   */
  private View viewTermOfService;

  @UiThread
  public CreateWalletActivity_ViewBinding(final CreateWalletActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.walletNameLayout = Utils.findRequiredViewAsType(source, R.id.walletNameLayout, "field 'walletNameLayout'", HelperEditTextLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.passwordLayout, "field 'passwordLayout'", HelperEditTextLayout.class);
    target.confirmPasswordLayout = Utils.findRequiredViewAsType(source, R.id.confirmPasswordLayout, "field 'confirmPasswordLayout'", HelperEditTextLayout.class);
    target.inviteCodeLayout = Utils.findRequiredViewAsType(source, R.id.inviteCodeLayout, "field 'inviteCodeLayout'", HelperEditTextLayout.class);
    view = Utils.findRequiredView(source, R.id.create_account_button, "field 'createButton' and method 'onViewClicked'");
    target.createButton = Utils.castView(view, R.id.create_account_button, "field 'createButton'", Button.class);
    viewCreateAccountButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // This view is looked up only to attach a click listener, so it is never cast or stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.termOfServiceTextView, "method 'onViewClicked'");
    viewTermOfService = view;
    // Shares onViewClicked with the create button, so the handler must branch on the id of v.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    CreateWalletActivity target = this.target;
    // A second unbind call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walletNameLayout = null;
    target.passwordLayout = null;
    target.confirmPasswordLayout = null;
    target.inviteCodeLayout = null;
    target.createButton = null;

    viewCreateAccountButton.setOnClickListener(null);
    viewCreateAccountButton = null;
    viewTermOfService.setOnClickListener(null);
    viewTermOfService = null;

    // Called only after this class has cleared its own fields and listeners.
    super.unbind();
  }
}
