/*
 * Supplies CreateWalletInteract objects to Dagger through DataModule.provideCreateWalletInteract,
 * feeding it a WalletRepository2 and a PreferenceRepository taken from two providers. The static
 * create() and the constructor only store the module and providers. All the work happens when
 * get() calls provideCreateWalletInteract, which builds a new interactor each time.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CreateWalletInteract;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class CreateWalletInteractFactory implements Factory<CreateWalletInteract> {
  private final DataModule module;

  private final Provider<WalletRepository2> walletRepository2Provider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public CreateWalletInteractFactory(
      DataModule module,
      Provider<WalletRepository2> walletRepository2Provider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Each assert is checked only when assertions are enabled. Without them a null argument is
    // stored and fails with a NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert walletRepository2Provider != null;
    this.walletRepository2Provider = walletRepository2Provider;
    assert preferenceRepositoryProvider != null;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public CreateWalletInteract get() {
    return provideCreateWalletInteract();
  }

  public CreateWalletInteract provideCreateWalletInteract() {
    // Java evaluates arguments left to right, so on every call the wallet provider is asked before
    // the preference provider.
    return Preconditions.checkNotNull(
        module.provideCreateWalletInteract(
            walletRepository2Provider.get(), preferenceRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateWalletInteract> create(
      DataModule module,
      Provider<WalletRepository2> walletRepository2Provider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new CreateWalletInteractFactory(module, walletRepository2Provider, preferenceRepositoryProvider);
  }
}
