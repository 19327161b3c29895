package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.ProfileUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.ProfileViewModel2;

/**
 * Factory for ProfileViewModel2, combining the use case, the API service and WalletRepository.
 */
public final class ProvidesProfileViewModelFactory implements Factory<ProfileViewModel2> {
  private final SettingsModule module;

  private final Provider<ProfileUseCase> profileUseCaseProvider;

  private final Provider<ApiService> serviceProvider;

  private final Provider<WalletRepository> walletRepoProvider;

  /**
   * Provider order must match provideProfileViewModel: use case, service, repository.
   */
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
  public ProfileViewModel2 get() {
    // Each call resolves a fresh ProfileUseCase unless its binding is scoped, so view models do
    // not share one by default.
    return Preconditions.checkNotNull(
        module.provideProfileViewModel(profileUseCaseProvider.get(), serviceProvider.get(), walletRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileViewModel2> create(
          SettingsModule module,
      Provider<ProfileUseCase> profileUseCaseProvider,
      Provider<ApiService> serviceProvider,
      Provider<WalletRepository> walletRepoProvider) {
    return new ProvidesProfileViewModelFactory(module, profileUseCaseProvider, serviceProvider, walletRepoProvider);
  }
}
