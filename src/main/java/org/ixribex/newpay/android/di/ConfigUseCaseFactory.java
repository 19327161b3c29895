/*
 * Supplies CreateWalletInteract by calling WalletViewModelModule.provideCreateWalletInteract with
 * a WalletRepository2 and a PreferenceRepository. Both are pulled from their providers on every
 * get call, and the class keeps no other state.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CreateWalletInteract;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Its product is CreateWalletInteract, whatever the class name suggests.
 */
public final class ConfigUseCaseFactory implements Factory<CreateWalletInteract> {
  private final WalletViewModelModule module;

  private final Provider<WalletRepository2> walletRepositoryProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public ConfigUseCaseFactory(
      WalletViewModelModule module,
      Provider<WalletRepository2> walletRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert walletRepositoryProvider != null;
    this.walletRepositoryProvider = walletRepositoryProvider;
    assert preferenceRepositoryProvider != null;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public CreateWalletInteract get() {
    // The repository order matches the module method's parameters, and the two types differ, so
    // swapping them here would not compile. A null from the module becomes a NullPointerException
    // carrying this message.
    return Preconditions.checkNotNull(
        module.provideCreateWalletInteract(
            walletRepositoryProvider.get(), preferenceRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point equivalent to the constructor, typed as the Factory interface.
   */
  public static Factory<CreateWalletInteract> create(
      WalletViewModelModule module,
      Provider<WalletRepository2> walletRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ConfigUseCaseFactory(
        module, walletRepositoryProvider, preferenceRepositoryProvider);
  }
}
