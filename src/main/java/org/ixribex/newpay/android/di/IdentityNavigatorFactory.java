/*
 * Dagger factory that returns IdentityNavigator objects by calling the MeModule it received at
 * construction; create() is a static form of the constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.IdentityNavigator;

/**
 * Dagger factory that defers each IdentityNavigator to MeModule.provideIdentityNavigator.
 */
public final class IdentityNavigatorFactory implements Factory<IdentityNavigator> {
  private final MeModule module;

  public IdentityNavigatorFactory(MeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public IdentityNavigator get() {  
    // Unscoped: every get() yields a new navigator from the module, and null would throw
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideIdentityNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<IdentityNavigator> create(MeModule module) {  
    return new IdentityNavigatorFactory(module);
  }
}
