/*
 * Supplies CommunityNavigator instances for Dagger, forwarding each get() to the MeModule held
 * since construction; create() just wraps the constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.CommunityNavigator;

/**
 * Dagger factory that defers to MeModule.provideCommunityNavigator, which returns CommunityNavigator.
 */
public final class CommunityNavigatorFactory implements Factory<CommunityNavigator> {
  private final MeModule module;

  public CommunityNavigatorFactory(MeModule module) {
    // Checked only when assertions are enabled; without them a null module is stored and fails on
    // the first get().
    assert module != null;
    this.module = module;
  }

  @Override
  public CommunityNavigator get() {  
    return Preconditions.checkNotNull(
        module.provideCommunityNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CommunityNavigator> create(MeModule module) {  
    return new CommunityNavigatorFactory(module);
  }
}
