/*
 * Attaches UpdateNickNameActivity's title and nickname fields to their views after the base
 * binding has run. unbind clears them again and then defers to the base class. A second unbind
 * throws instead of clearing anything twice.
 */
package org.ixribex.newpay.android.views.user;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.Utils;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.views.base.BaseImplActivity_ViewBinding;

public class UpdateNickNameActivity_ViewBinding extends BaseImplActivity_ViewBinding {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UpdateNickNameActivity target;

  @UiThread
  public UpdateNickNameActivity_ViewBinding(UpdateNickNameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.centerTitle = Utils.findRequiredViewAsType(source, R.id.centerTitle, "field 'centerTitle'", TextView.class);
    target.nickNameEdittext = Utils.findRequiredViewAsType(source, R.id.nickNameEdittext, "field 'nickNameEdittext'", EditText.class);
  }

  @Override
  public void unbind() {
    UpdateNickNameActivity target = this.target;
    // After the first unbind, later calls fail here before touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.centerTitle = null;
    target.nickNameEdittext = null;

    super.unbind();
  }
}
