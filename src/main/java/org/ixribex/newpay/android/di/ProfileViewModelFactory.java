/*
 * Assembles an ImportWalletViewModelFactory from three providers through
 * ProfileModule.provideProfileViewModel. Each get resolves all three anew, so when the
 * ProfileUseCase provider is ProfileUseCaseFactory, every call also builds a new ProfileUseCase.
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
 * Builds ImportWalletViewModelFactory via ProfileModule. Its profile use case comes from a provider, normally
 * ProfileUseCaseFactory, resolved on each get call.
 */
public final class ProfileViewModelFactory implements Factory<ImportWalletViewModelFactory> {
  private final ProfileModule module;

  private final Provider<ProfileUseCase> profileUseCaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Supplies a WalletRepository, the third argument, which is a different type from the
   * WalletRepository2 that ProfileUseCase is built from.
   */
  private final Provider<WalletRepository> settingsRepositoryProvider;

  public ProfileViewModelFactory(
      ProfileModule module,
      Provider<ProfileUseCase> profileUseCaseProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<WalletRepository> settingsRepositoryProvider) {
    // The asserts run only with assertions enabled. Without them, nulls are stored and fail later
    // in get.
    assert module != null;
    this.module = module;
    assert profileUseCaseProvider != null;
    this.profileUseCaseProvider = profileUseCaseProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert settingsRepositoryProvider != null;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public ImportWalletViewModelFactory get() {
    // Providers are called in module parameter order: the use case, the ApiService, then the
    // WalletRepository. A null result throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideProfileViewModel(
            profileUseCaseProvider.get(),
            apiServiceProvider.get(),
            settingsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, typed as the Factory interface.
   */
  public static Factory<ImportWalletViewModelFactory> create(
      ProfileModule module,
      Provider<ProfileUseCase> profileUseCaseProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<WalletRepository> settingsRepositoryProvider) {
    return new ProfileViewModelFactory(
        module, profileUseCaseProvider, apiServiceProvider, settingsRepositoryProvider);
  }
}
