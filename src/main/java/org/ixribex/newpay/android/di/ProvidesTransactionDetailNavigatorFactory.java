/*
 * Adapts ReportModule.provideTransactionDetailNavigator to a Dagger Factory, with get() calling
 * the module directly and null-checking its result.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.TransactionDetailNavigator;

/**
 * TransactionDetailNavigator needs no dependencies; the module alone creates it on each get().
 */
public final class ProvidesTransactionDetailNavigatorFactory implements Factory<TransactionDetailNavigator> {
  private final ReportModule module;

  public ProvidesTransactionDetailNavigatorFactory(ReportModule module) {
    // When assertions are disabled, a null module is accepted here and fails only as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
  }

  @Override
  public TransactionDetailNavigator get() {
    // Null from provideTransactionDetailNavigator fails here.
    return Preconditions.checkNotNull(
        module.provideTransactionDetailNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransactionDetailNavigator> create(ReportModule module) {
    // Same as calling the constructor; the result is typed as Factory<TransactionDetailNavigator>.
    return new ProvidesTransactionDetailNavigatorFactory(module);
  }
}
