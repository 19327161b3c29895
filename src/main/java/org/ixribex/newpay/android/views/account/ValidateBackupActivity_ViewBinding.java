/*
 * Connects ValidateBackupActivity to its layout: the mnemonic input becomes an activity field, and
 * taps on the continue button reach the activity's onClick through a debouncing listener. The base
 * binding runs first, and unbind undoes this work once before handing off to the base class.
 */
package org.ixribex.newpay.android.views.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class ValidateBackupActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Set in the constructor and nulled by unbind, so a null value means the bindings were already
   * cleared.
   */
  private ValidateBackupActivity target;

  /**
   * Kept so unbind can detach the listener, because no activity field holds this button.
   */
  private View continueButtonView;

  @UiThread
  public ValidateBackupActivity_ViewBinding(final ValidateBackupActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mnemonicEditText = Utils.findRequiredViewAsType(source, R.id.mnemonicEditText, "field 'mnemonicEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.continueButton, "method 'onClick'");
    continueButtonView = view;
    // The debouncing listener drops rapid repeat taps, so onClick is not run twice by one double
    // tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    ValidateBackupActivity target = this.target;
    // A second unbind call fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mnemonicEditText = null;

    continueButtonView.setOnClickListener(null);
    continueButtonView = null;

    super.unbind();
  }
}
