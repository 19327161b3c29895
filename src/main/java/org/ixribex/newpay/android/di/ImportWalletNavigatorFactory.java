/*
 * Supplies ImportWalletNavigator from DataModule. get forwards to provideImportWalletNavigator,
 * which calls the module's no-argument method and rejects a null result.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ImportWalletNavigator;

/**
 * Factory for ImportWalletNavigator. It has no dependencies, and each get() returns a new instance.
 */
public final class ImportWalletNavigatorFactory implements Factory<ImportWalletNavigator> {
  private final DataModule module;

  public ImportWalletNavigatorFactory(DataModule module) {
    // Checked only when assertions are enabled; otherwise a null module fails as a
    // NullPointerException on the first get.
    assert module != null;
    this.module = module;
  }

  @Override
  public ImportWalletNavigator get() {
    return provideImportWalletNavigator();
  }

  public ImportWalletNavigator provideImportWalletNavigator() {
    return Preconditions.checkNotNull(
        module.provideImportWalletNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same as the constructor; no scope is added.
   */
  public static Factory<ImportWalletNavigator> create(DataModule module) {
    return new ImportWalletNavigatorFactory(module);
  }
}
