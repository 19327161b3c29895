package org.ixribex.newpay.android.views.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;

/**
 * Base of the screens' bindings. The base screen binds no views of its own; the subclasses'
 * bindings run first and call unbind last.
 */
public class BaseImplActivity_ViewBinding implements Unbinder {
  private BaseImplActivity target;

  @UiThread
  public BaseImplActivity_ViewBinding(BaseImplActivity target, View source) {
    this.target = target;
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}
