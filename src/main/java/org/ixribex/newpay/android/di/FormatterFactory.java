/*
 * Produces a Formatter from PaymentModule.provideFormatter, which takes no inputs; get and
 * newInstance call the module each time, so every call yields a new Formatter.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.helper.Formatter;

public final class FormatterFactory implements Factory<Formatter> {
  private final PaymentModule module;

  public FormatterFactory(PaymentModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Formatter get() {
    return newInstance();
  }

  public Formatter newInstance() {
    // A null from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Formatter> create(PaymentModule module) {
    return new FormatterFactory(module);
  }
}
