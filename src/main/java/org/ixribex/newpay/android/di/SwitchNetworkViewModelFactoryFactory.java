/*
 * Wraps SwitchNetworkModule.provideSwitchNetworkViewModelFactory as a Dagger Factory. Each
 * newInstance call pulls a NetworkRepository and a WalletRepository from its providers and passes
 * them, in that order, to the module, which builds the view-model factory.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;

/**
 * Builds SwitchNetworkViewModelFactory through SwitchNetworkModule. There is no caching, so every get() returns a
 * new instance.
 */
public final class SwitchNetworkViewModelFactoryFactory implements Factory<SwitchNetworkViewModelFactory> {
  private final SwitchNetworkModule module;

  /**
   * Supplies the NetworkRepository, the first module argument.
   */
  private final Provider<NetworkRepository> accountRepositoryProvider;

  /**
   * Supplies the WalletRepository, the second module argument.
   */
  private final Provider<WalletRepository> transferRepositoryProvider;

  public SwitchNetworkViewModelFactoryFactory(
      SwitchNetworkModule module,
      Provider<NetworkRepository> accountRepositoryProvider,
      Provider<WalletRepository> transferRepositoryProvider) {
    // These asserts fire only with assertions enabled; otherwise a null module or provider is
    // stored and throws NullPointerException when get() first runs.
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

  /**
   * The network repository is resolved before the wallet repository; an exception from either
   * stops the module call.
   */
  public SwitchNetworkViewModelFactory newInstance() {
    // A null from provideSwitchNetworkViewModelFactory is turned into a NullPointerException here.
    return Preconditions.checkNotNull(
        module.provideSwitchNetworkViewModelFactory(
            accountRepositoryProvider.get(), transferRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, returning the instance typed as Factory.
   */
  public static Factory<SwitchNetworkViewModelFactory> create(
      SwitchNetworkModule module,
      Provider<NetworkRepository> accountRepositoryProvider,
      Provider<WalletRepository> transferRepositoryProvider) {
    return new SwitchNetworkViewModelFactoryFactory(module, accountRepositoryProvider, transferRepositoryProvider);
  }
}
