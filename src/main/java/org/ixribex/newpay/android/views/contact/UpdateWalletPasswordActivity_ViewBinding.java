/*
 * Binds UpdateWalletPasswordActivity's three password fields and its confirm button, and routes
 * confirm clicks to the activity's onViewClicked. unbind clears the fields, detaches the click
 * listener and then runs the base unbind.
 */
package org.ixribex.newpay.android.views.contact;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class UpdateWalletPasswordActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private UpdateWalletPasswordActivity target;

  /**
   * This view is kept apart from target.confirmButton so that unbind can still reach it to remove
   * the listener after the target reference is dropped.
   */
  private View confirmButtonView;

  @UiThread
  public UpdateWalletPasswordActivity_ViewBinding(UpdateWalletPasswordActivity target,
      View source) {
    super(target, source);

    this.target = target;

    target.oldPasswordEdittext = Utils.findRequiredViewAsType(source, R.id.oldPasswordEdittext, "field 'oldPasswordEdittext'", EditText.class);
    target.newPasswordEdittext = Utils.findRequiredViewAsType(source, R.id.newPasswordEdittext, "field 'newPasswordEdittext'", EditText.class);
    target.confirmNewPasswordEdittext = Utils.findRequiredViewAsType(source, R.id.confirmNewPasswordEdittext, "field 'confirmNewPasswordEdittext'", EditText.class);
    View view = Utils.findRequiredView(source, R.id.confirm_button, "field 'confirmButton' and method 'onViewClicked'");
    target.confirmButton = Utils.castView(view, R.id.confirm_button, "field 'confirmButton'", Button.class);
    confirmButtonView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    UpdateWalletPasswordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.oldPasswordEdittext = null;
    target.newPasswordEdittext = null;
    target.confirmNewPasswordEdittext = null;
    target.confirmButton = null;

    // Removing the listener stops the view from holding the anonymous listener, and through it the
    // activity, after unbinding.
    confirmButtonView.setOnClickListener(null);
    confirmButtonView = null;

    super.unbind();
  }
}
