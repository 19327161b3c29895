/*
 * Dagger factory that obtains SettingsNavigator objects from the MeModule given at construction,
 * calling provideSettingsNavigator once per get(); create() is a static wrapper over the
 * constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.SettingsNavigator;

/**
 * Dagger factory that defers to MeModule.provideSettingsNavigator, which returns SettingsNavigator.
 */
public final class SettingsNavigatorFactory implements Factory<SettingsNavigator> {
  private final MeModule module;

  public SettingsNavigatorFactory(MeModule module) {
    // Only enforced with assertions enabled; otherwise a null module fails later, on the first
    // get().
    assert module != null;
    this.module = module;
  }

  @Override
  public SettingsNavigator get() {  
    return Preconditions.checkNotNull(
        module.provideSettingsNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SettingsNavigator> create(MeModule module) {  
    return new SettingsNavigatorFactory(module);
  }
}
