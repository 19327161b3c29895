package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Supplies the BalanceInteract of RedPocketModule; a new one on every call.
 */
public final class RedPocketBalanceInteractFactory implements Factory<BalanceInteract> {
    private final RedPocketModule module;
    private final Provider<WalletRepository2> walletRepository2Provider;
    private final Provider<NetworkRepository> networkRepositoryProvider;
    private final Provider<WalletRepository> walletRepositoryProvider;

    public RedPocketBalanceInteractFactory(RedPocketModule module, Provider<WalletRepository2> walletRepository2Provider, Provider<NetworkRepository> networkRepositoryProvider, Provider<WalletRepository> walletRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert walletRepository2Provider != null;
        this.walletRepository2Provider = walletRepository2Provider;
        assert networkRepositoryProvider != null;
        this.networkRepositoryProvider = networkRepositoryProvider;
        assert walletRepositoryProvider != null;
        this.walletRepositoryProvider = walletRepositoryProvider;
    }

    @Override
    public BalanceInteract get() {
        return provideBalanceInteract();
    }

    public BalanceInteract provideBalanceInteract() {
        return Preconditions.checkNotNull(module.provideBalanceInteract(walletRepository2Provider.get(), networkRepositoryProvider.get(), walletRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BalanceInteract> create(RedPocketModule module, Provider<WalletRepository2> walletRepository2Provider, Provider<NetworkRepository> networkRepositoryProvider, Provider<WalletRepository> walletRepositoryProvider) {
        return new RedPocketBalanceInteractFactory(module, walletRepository2Provider, networkRepositoryProvider, walletRepositoryProvider);
    }
}
