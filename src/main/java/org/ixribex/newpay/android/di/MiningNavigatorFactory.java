/*
 * Factory that hands Dagger MiningNavigator instances by forwarding each get() to the stored
 * MeModule; create() just calls the constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.MiningNavigator;

/**
 * Dagger factory that defers to MeModule.provideMiningNavigator, which returns MiningNavigator.
 */
public final class MiningNavigatorFactory implements Factory<MiningNavigator> {
  private final MeModule module;

  public MiningNavigatorFactory(MeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public MiningNavigator get() {  
    // MeModule's method builds with new, so each call gives a fresh navigator; null would raise
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMiningNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MiningNavigator> create(MeModule module) {  
    return new MiningNavigatorFactory(module);
  }
}
