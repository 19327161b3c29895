/*
 * Dagger module that chains two constructions. provideProfileUseCase combines a WalletRepository2
 * and a PreferenceRepository into a ProfileUseCase, and provideProfileViewModel combines that use
 * case with an ApiService and a WalletRepository into an ImportWalletViewModelFactory.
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

@Module
public class SettingsModule {
    @Provides
    ImportWalletViewModelFactory provideProfileViewModel(ProfileUseCase profileUseCase, ApiService apiService, WalletRepository walletRepository) {
        // Arguments go to the constructor in the same order the method declares them.
        return new ImportWalletViewModelFactory(profileUseCase,apiService,walletRepository);
    }

    @Provides
    ProfileUseCase provideProfileUseCase(WalletRepository2 walletRepository2, PreferenceRepository preferenceRepository) {
        return new ProfileUseCase(walletRepository2, preferenceRepository);
    }
}
