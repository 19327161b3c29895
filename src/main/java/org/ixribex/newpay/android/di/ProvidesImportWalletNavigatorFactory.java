/*
 * Wraps WalletsModule.provideImportWalletNavigator as a Factory, calling the module directly
 * inside get() with no dependencies to resolve.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.util.ImportWalletNavigator;

/**
 * ImportWalletNavigator has no dependencies; the module creates it on each get() unless scoped there.
 */
public final class ProvidesImportWalletNavigatorFactory implements Factory<ImportWalletNavigator> {
  private final WalletsModule module;

  public ProvidesImportWalletNavigatorFactory(WalletsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ImportWalletNavigator get() {
    // A null from the module becomes a NullPointerException here, carrying the message below,
    // before the navigator reaches any injection site.
    return Preconditions.checkNotNull(
        module.provideImportWalletNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImportWalletNavigator> create(WalletsModule module) {
    return new ProvidesImportWalletNavigatorFactory(module);
  }
}
