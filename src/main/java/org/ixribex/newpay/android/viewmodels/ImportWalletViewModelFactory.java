/*
 * Hands the profile use case, API service and wallet repository it was built with to each
 * ImportWalletViewModel it creates, so every view model from one factory shares those three
 * objects.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.interact.ProfileUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * Factory for ImportWalletViewModel, the view model of the import and backup check screens.
 */
public class ImportWalletViewModelFactory implements ViewModelProvider.Factory {

    private final ProfileUseCase profileUseCase;
    private final ApiService apiService;
    private final WalletRepository walletRepository;

    public ImportWalletViewModelFactory(ProfileUseCase profileUseCase, ApiService apiService, WalletRepository walletRepository) {
        this.profileUseCase = profileUseCase;
        this.apiService = apiService;
        this.walletRepository = walletRepository;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // modelClass is not checked and the cast is unchecked, so callers must request
        // ImportWalletViewModel or a supertype of it.
        return (T) new ImportWalletViewModel(profileUseCase, apiService, walletRepository);
    }
}
