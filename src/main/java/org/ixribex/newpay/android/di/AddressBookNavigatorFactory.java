/*
 * Gives Dagger an AddressBookNavigator on each get by calling MeModule's provider method. The
 * factory holds only the module and adds a check that the result is not null.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.AddressBookNavigator;

/**
 * Dagger factory that defers to MeModule.provideAddressBookNavigator.
 */
public final class AddressBookNavigatorFactory implements Factory<AddressBookNavigator> {
  private final MeModule module;

  public AddressBookNavigatorFactory(MeModule module) {
    // This is checked only when assertions are enabled. Otherwise a null module is stored and
    // fails later as a NullPointerException inside get.
    assert module != null;
    this.module = module;
  }

  @Override
  public AddressBookNavigator get() {  
    return Preconditions.checkNotNull(
        module.provideAddressBookNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AddressBookNavigator> create(MeModule module) {  
    return new AddressBookNavigatorFactory(module);
  }
}
