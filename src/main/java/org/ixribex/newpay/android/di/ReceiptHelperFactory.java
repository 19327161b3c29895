/*
 * Supplies ReceiptHelper from OrderModule.provideReceiptHelper, which takes no arguments and
 * returns a new ReceiptHelper each time; a null from it becomes a NullPointerException.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.helper.ReceiptHelper;

public final class ReceiptHelperFactory implements Factory<ReceiptHelper> {
  private final OrderModule module;

  public ReceiptHelperFactory(OrderModule module) {
    // Checked only with assertions enabled; otherwise a null module fails when get() is first
    // called.
    assert module != null;
    this.module = module;
  }

  @Override
  public ReceiptHelper get() {
    return newInstance();
  }

  public ReceiptHelper newInstance() {
    return Preconditions.checkNotNull(
        module.provideReceiptHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReceiptHelper> create(OrderModule module) {
    return new ReceiptHelperFactory(module);
  }
}
