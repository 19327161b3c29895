/*
 * Supplies a TransferNavigator by asking MeModule on each get, with no cached instance. A null
 * result from the module throws NullPointerException.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.TransferNavigator;

/**
 * Dagger factory that defers to MeModule.provideTransferNavigator.
 */
public final class TransferNavigatorFactory implements Factory<TransferNavigator> {
  private final MeModule module;

  /**
   * The null check on the module is an assert, so it is skipped unless assertions are enabled.
   */
  public TransferNavigatorFactory(MeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public TransferNavigator get() {  
    return Preconditions.checkNotNull(
        module.provideTransferNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransferNavigator> create(MeModule module) {  
    return new TransferNavigatorFactory(module);
  }
}
