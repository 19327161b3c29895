/*
 * Builds an ImportWalletViewModelFactory through SettingsModule.provideProfileViewModel, even
 * though the class and the module method carry profile-view-model names. No result is cached:
 * every get() fetches new values from all three providers, and the module constructs a new object
 * each time.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.ProfileUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.ImportWalletViewModelFactory;

/**
 * Factory for ImportWalletViewModelFactory, combining the use case, the API service and WalletRepository.
 */
public final class ProvidesProfileViewModelFactory implements Factory<ImportWalletViewModelFactory> {
  /**
   * Holds the module instance whose method does the construction. The three providers are
   * consulted only inside get(), never in the constructor.
   */
  private final SettingsModule module;

  private final Provider<ProfileUseCase> profileUseCaseProvider;

  private final Provider<ApiService> serviceProvider;

  private final Provider<WalletRepository> walletRepoProvider;

  public ProvidesProfileViewModelFactory(
      SettingsModule module,
      Provider<ProfileUseCase> profileUseCaseProvider,
      Provider<ApiService> serviceProvider,
      Provider<WalletRepository> walletRepoProvider) {
    assert module != null;
    this.module = module;
    assert profileUseCaseProvider != null;
    this.profileUseCaseProvider = profileUseCaseProvider;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
    assert walletRepoProvider != null;
    this.walletRepoProvider = walletRepoProvider;
  }

  @Override
  public ImportWalletViewModelFactory get() {
    // Arguments are fetched in the order use case, API service, wallet repository. This is the
    // order the module method declares and the order in which it passes them to the
    // ImportWalletViewModelFactory constructor.
    return Preconditions.checkNotNull(
        module.provideProfileViewModel(profileUseCaseProvider.get(), serviceProvider.get(), walletRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ImportWalletViewModelFactory> create(
          SettingsModule module,
      Provider<ProfileUseCase> profileUseCaseProvider,
      Provider<ApiService> serviceProvider,
      Provider<WalletRepository> walletRepoProvider) {
    return new ProvidesProfileViewModelFactory(module, profileUseCaseProvider, serviceProvider, walletRepoProvider);
  }
}
