/*
 * Produces ProfileUseCase by calling ProfileModule.provideProfileUseCase with a WalletRepository2
 * and a PreferenceRepository taken from their providers on each get. As a Factory it is also a
 * Provider, so ProfileViewModelFactory can take it as its ProfileUseCase provider.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.ProfileUseCase;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class ProfileUseCaseFactory implements Factory<ProfileUseCase> {
  private final ProfileModule module;

  private final Provider<WalletRepository2> walletRepositoryProvider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public ProfileUseCaseFactory(
      ProfileModule module,
      Provider<WalletRepository2> walletRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // Each assert guards only with assertions enabled, so a null may pass through to get.
    assert module != null;
    this.module = module;
    assert walletRepositoryProvider != null;
    this.walletRepositoryProvider = walletRepositoryProvider;
    assert preferenceRepositoryProvider != null;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public ProfileUseCase get() {
    // WalletRepository2 is resolved before PreferenceRepository. A null result throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProfileUseCase(
            walletRepositoryProvider.get(), preferenceRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, typed as the Factory interface.
   */
  public static Factory<ProfileUseCase> create(
      ProfileModule module,
      Provider<WalletRepository2> walletRepositoryProvider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ProfileUseCaseFactory(
        module, walletRepositoryProvider, preferenceRepositoryProvider);
  }
}
