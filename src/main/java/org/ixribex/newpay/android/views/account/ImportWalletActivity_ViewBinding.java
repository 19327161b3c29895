/*
 * Connects ImportWalletActivity to its layout: the import type choice, the text to import and the
 * password become activity fields, and taps on the import button reach onViewClicked through a
 * debouncing listener. The base binding runs first, and unbind undoes this work once before
 * handing off to the base class.
 */
package org.ixribex.newpay.android.views.account;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class ImportWalletActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  private ImportWalletActivity target;

  /**
   * Kept so unbind can detach the listener, because no activity field holds this button.
   */
  private View importButtonView;

  @UiThread
  public ImportWalletActivity_ViewBinding(final ImportWalletActivity target, View source) {
    super(target, source);

    this.target = target;

    target.importTypeGroup = Utils.findRequiredViewAsType(source, R.id.importTypeGroup, "field 'importTypeGroup'", RadioGroup.class);
    target.contentEditText = Utils.findRequiredViewAsType(source, R.id.contentEditText, "field 'contentEditText'", EditText.class);
    target.passwordEditText = Utils.findRequiredViewAsType(source, R.id.passwordEditText, "field 'passwordEditText'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.importButton, "method 'onViewClicked'");
    importButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    ImportWalletActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.importTypeGroup = null;
    target.contentEditText = null;
    target.passwordEditText = null;

    importButtonView.setOnClickListener(null);
    importButtonView = null;

    super.unbind();
  }
}
