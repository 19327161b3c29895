/*
 * Supplies AccountEntity objects to Dagger by passing a NetworkRepository, fetched from its
 * provider, to ContactModule.provideContactData. The constructor and create() only store the
 * module and provider. Each get() runs provideContactData, which asks the provider again and
 * rejects a null result.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.repository.NetworkRepository;

public final class AccountEntityFactory implements Factory<AccountEntity> {
  private final ContactModule module;

  private final Provider<NetworkRepository> networkRepositoryProvider;

  public AccountEntityFactory(
      ContactModule module, Provider<NetworkRepository> networkRepositoryProvider) {
    // This assert is checked only when assertions are enabled. Otherwise a null module is stored
    // and fails with a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert networkRepositoryProvider != null;
    this.networkRepositoryProvider = networkRepositoryProvider;
  }

  @Override
  public AccountEntity get() {
    return provideContactData();
  }

  public AccountEntity provideContactData() {
    return Preconditions.checkNotNull(
        module.provideContactData(networkRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountEntity> create(
      ContactModule module, Provider<NetworkRepository> networkRepositoryProvider) {
    return new AccountEntityFactory(module, networkRepositoryProvider);
  }
}
