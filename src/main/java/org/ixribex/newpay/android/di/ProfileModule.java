/*
 * Binds the profile import flow. ProfileUseCase is built from WalletRepository2 and
 * PreferenceRepository, and provideProfileViewModel combines that use case with ApiService and
 * WalletRepository into an ImportWalletViewModelFactory. Neither method is scoped, so every
 * request builds new objects.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.ProfileUseCase;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.ImportWalletViewModelFactory;

/**
 * The class is package-private, so only code in this package, such as ProfileUseCaseFactory and
 * ProfileViewModelFactory, can reference it.
 */
@Module
class ProfileModule {

    /**
     * The view model is ImportWalletViewModelFactory, built from the profile use case, the API service and
     * the WalletRepository, in that order.
     */
    @Provides
    ImportWalletViewModelFactory provideProfileViewModel(
            ProfileUseCase profileUseCase,
            ApiService apiService,
            WalletRepository settingsRepository) {
        return new ImportWalletViewModelFactory(
                profileUseCase, apiService, settingsRepository);
    }

    @Provides
    ProfileUseCase provideProfileUseCase(
            WalletRepository2 walletRepository,
            PreferenceRepository preferenceRepository) {
        return new ProfileUseCase(walletRepository, preferenceRepository);
    }
}
