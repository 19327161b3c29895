/*
 * Supplies HistoryUseCase to Dagger through WalletModule.provideHistoryUseCase, which wraps a
 * WalletRepository2 taken from the provider in a new HistoryUseCase on each get. That
 * HistoryUseCase is the first input WalletModule needs to build a TransferViewModel.
 */
package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class WalletHistoryUseCaseFactory implements Factory<HistoryUseCase> {

    private final WalletModule module;

    private final Provider<WalletRepository2> walletRepository2;

    @Override
    public HistoryUseCase get() {
        return provideHistoryUseCase();
    }

    public WalletHistoryUseCaseFactory(WalletModule module, Provider<WalletRepository2> walletRepository2) {
        assert module != null;
        this.module = module;
        assert walletRepository2 != null;
        this.walletRepository2 = walletRepository2;
    }

    public HistoryUseCase provideHistoryUseCase() {
        // This factory calls WalletModule rather than DataSourceModule; a null return throws
        // NullPointerException.
        return Preconditions.checkNotNull(module.provideHistoryUseCase(walletRepository2.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HistoryUseCase> create(WalletModule module, Provider<WalletRepository2> walletRepository2) {
        return new WalletHistoryUseCaseFactory(module, walletRepository2);
    }
}
