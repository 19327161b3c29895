/*
 * Supplies a WalletsNavigator by asking MeModule on each get, with no cached instance. A null
 * result from the module throws NullPointerException.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.WalletsNavigator;

/**
 * Dagger factory that defers to MeModule.provideWalletsNavigator.
 */
public final class WalletsNavigatorFactory implements Factory<WalletsNavigator> {
  private final MeModule module;

  /**
   * The null check on the module is an assert, so it is skipped unless assertions are enabled.
   */
  public WalletsNavigatorFactory(MeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public WalletsNavigator get() {  
    return Preconditions.checkNotNull(
        module.provideWalletsNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<WalletsNavigator> create(MeModule module) {  
    return new WalletsNavigatorFactory(module);
  }
}
