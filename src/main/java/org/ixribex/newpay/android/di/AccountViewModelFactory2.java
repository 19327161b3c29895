package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;

/**
 * Builds SwitchNetworkViewModelFactory through AccountModule2. There is no caching, so every get() returns a
 * new instance.
 */
public final class AccountViewModelFactory2 implements Factory<SwitchNetworkViewModelFactory> {
  private final AccountModule2 module;

  private final Provider<NetworkRepository> accountRepositoryProvider;

  private final Provider<WalletRepository> transferRepositoryProvider;

  public AccountViewModelFactory2(
      AccountModule2 module,
      Provider<NetworkRepository> accountRepositoryProvider,
      Provider<WalletRepository> transferRepositoryProvider) {
    // Null checks hold only when assertions are enabled; otherwise a null provider fails inside
    // newInstance().
    assert module != null;
    this.module = module;
    assert accountRepositoryProvider != null;
    this.accountRepositoryProvider = accountRepositoryProvider;
    assert transferRepositoryProvider != null;
    this.transferRepositoryProvider = transferRepositoryProvider;
  }

  @Override
  public SwitchNetworkViewModelFactory get() {
    return newInstance();
  }

  public SwitchNetworkViewModelFactory newInstance() {
    // A null from provideAccountViewModel is turned into a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideAccountViewModel(
            accountRepositoryProvider.get(), transferRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SwitchNetworkViewModelFactory> create(
      AccountModule2 module,
      Provider<NetworkRepository> accountRepositoryProvider,
      Provider<WalletRepository> transferRepositoryProvider) {
    return new AccountViewModelFactory2(module, accountRepositoryProvider, transferRepositoryProvider);
  }
}
