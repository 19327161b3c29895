/*
 * Supplies PriceHelper from OrderModule.providePriceHelper, which needs no inputs and builds a new
 * PriceHelper on every call; a null result becomes a NullPointerException.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.helper.PriceHelper;

public final class PriceHelperFactory implements Factory<PriceHelper> {
  private final OrderModule module;

  public PriceHelperFactory(OrderModule module) {
    // Checked only with Java assertions enabled; otherwise a null module fails at the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public PriceHelper get() {
    return newInstance();
  }

  public PriceHelper newInstance() {
    return Preconditions.checkNotNull(
        module.providePriceHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PriceHelper> create(OrderModule module) {
    return new PriceHelperFactory(module);
  }
}
