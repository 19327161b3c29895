/*
 * Feeds the NetworkRepository from its provider into OrderModule.provideAccountEntity to build an
 * AccountEntity, and throws NullPointerException if the module returns null. The repository is
 * fetched on each newInstance call, so every AccountEntity wraps whatever the provider returns at
 * that moment.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.interact.AccountEntity;

public final class OrderAccountEntityFactory implements Factory<AccountEntity> {
  private final OrderModule module;

  private final Provider<NetworkRepository> accountRepositoryProvider;

  public OrderAccountEntityFactory(
      OrderModule module, Provider<NetworkRepository> accountRepositoryProvider) {
    // These asserts run only with assertions enabled; otherwise a null module or provider fails at
    // the first get().
    assert module != null;
    this.module = module;
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
  }

  @Override
  public AccountEntity get() {
    return newInstance();
  }

  public AccountEntity newInstance() {
    return Preconditions.checkNotNull(
        module.provideAccountEntity(accountRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountEntity> create(
      OrderModule module, Provider<NetworkRepository> accountRepositoryProvider) {
    return new OrderAccountEntityFactory(module, accountRepositoryProvider);
  }
}
