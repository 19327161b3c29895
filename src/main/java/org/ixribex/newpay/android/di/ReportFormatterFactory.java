/*
 * Supplies Formatter from ReportModule.provideFormatter rather than from PaymentModule's method of
 * the same name. It builds a new Formatter on each call and rejects null with
 * NullPointerException.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.helper.Formatter;

public final class ReportFormatterFactory implements Factory<Formatter> {
  private final ReportModule module;

  public ReportFormatterFactory(ReportModule module) {
    // Enforced only when assertions are enabled.
    assert module != null;
    this.module = module;
  }

  @Override
  public Formatter get() {
    return newInstance();
  }

  public Formatter newInstance() {
    return Preconditions.checkNotNull(
        module.provideFormatter(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Formatter> create(ReportModule module) {
    return new ReportFormatterFactory(module);
  }
}
