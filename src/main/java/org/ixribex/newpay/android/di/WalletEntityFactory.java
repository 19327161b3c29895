/*
 * Supplies a HistoryUseCase by passing the WalletRepository2 from its provider to
 * WalletViewModelModule.provideHistoryUseCase on every newInstance call, and throws
 * NullPointerException when the module returns null.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;

public final class WalletEntityFactory implements Factory<HistoryUseCase> {
    private final WalletViewModelModule module;

    /**
     * Resolved on each call rather than once, so each HistoryUseCase receives whatever the
     * provider returns at that moment.
     */
    private final Provider<WalletRepository2> tokenRepositoryProvider;

    public WalletEntityFactory(
            WalletViewModelModule module, Provider<WalletRepository2> tokenRepositoryProvider) {
        // These asserts apply only with assertions enabled; otherwise a null fails at the first
        // get().
        assert module != null;
        this.module = module;
        assert tokenRepositoryProvider != null;
        this.tokenRepositoryProvider = tokenRepositoryProvider;
    }

    @Override
    public HistoryUseCase get() {
        return newInstance();
    }

    public HistoryUseCase newInstance() {
        return Preconditions.checkNotNull(
                module.provideHistoryUseCase(tokenRepositoryProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<HistoryUseCase> create(
            WalletViewModelModule module, Provider<WalletRepository2> tokenRepositoryProvider) {
        return new WalletEntityFactory(module, tokenRepositoryProvider);
    }
}
