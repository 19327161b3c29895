/*
 * Wraps UpdateWalletPasswordModule's provider method as a Dagger Factory. The two repository
 * providers are stored and resolved only when get() runs; get() calls
 * provideUpdateWalletPasswordViewModel, which fetches both repositories and passes them to the
 * module. create() builds the factory from the module and the providers.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.viewmodels.UpdateWalletPasswordViewModel;

/**
 * Factory for the UpdateWalletPasswordViewModel of UpdateWalletPasswordModule; a new one per call.
 */
public final class UpdateWalletPasswordViewModelFactory implements Factory<UpdateWalletPasswordViewModel> {
    private final UpdateWalletPasswordModule module;
    /**
     * Resolved first, as the module's first argument.
     */
    private final Provider<WalletRepository2> walletRepository2Provider;
    private final Provider<WalletRepository> walletRepositoryProvider;

    public UpdateWalletPasswordViewModelFactory(UpdateWalletPasswordModule module,
                                                Provider<WalletRepository2> walletRepository2Provider,
                                                Provider<WalletRepository> walletRepositoryProvider) {
        // These asserts run only with assertions enabled. Otherwise a null provider is stored and
        // surfaces as a NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert walletRepository2Provider != null;
        this.walletRepository2Provider = walletRepository2Provider;
        assert walletRepositoryProvider != null;
        this.walletRepositoryProvider = walletRepositoryProvider;
    }

    /**
     * get() and provideUpdateWalletPasswordViewModel return the same kind of result, so either can
     * be called.
     */
    @Override
    public UpdateWalletPasswordViewModel get() {
        return provideUpdateWalletPasswordViewModel();
    }

    public UpdateWalletPasswordViewModel provideUpdateWalletPasswordViewModel() {
        // WalletRepository2 is fetched before WalletRepository. A null view model from the module
        // becomes a NullPointerException with the message below.
        return Preconditions.checkNotNull(module.provideUpdateWalletPasswordViewModel(
                walletRepository2Provider.get(), walletRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<UpdateWalletPasswordViewModel> create(UpdateWalletPasswordModule module,
                                                                Provider<WalletRepository2> walletRepository2Provider,
                                                                Provider<WalletRepository> walletRepositoryProvider) {
        return new UpdateWalletPasswordViewModelFactory(module, walletRepository2Provider, walletRepositoryProvider);
    }
}
