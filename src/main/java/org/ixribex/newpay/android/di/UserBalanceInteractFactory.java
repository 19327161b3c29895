package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Supplies the BalanceInteract of UserModule2 (the profile screens' balance); a new one on every call.
 */
public final class UserBalanceInteractFactory implements Factory<BalanceInteract> {
    private final UserModule2 module;
    private final Provider<WalletRepository2> walletRepository2Provider;
    private final Provider<NetworkRepository> networkRepositoryProvider;
    private final Provider<WalletRepository> walletRepositoryProvider;

    public UserBalanceInteractFactory(UserModule2 module, Provider<WalletRepository2> walletRepository2Provider, Provider<NetworkRepository> networkRepositoryProvider, Provider<WalletRepository> walletRepositoryProvider) {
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

    public static Factory<BalanceInteract> create(UserModule2 module, Provider<WalletRepository2> walletRepository2Provider, Provider<NetworkRepository> networkRepositoryProvider, Provider<WalletRepository> walletRepositoryProvider) {
        return new UserBalanceInteractFactory(module, walletRepository2Provider, networkRepositoryProvider, walletRepositoryProvider);
    }
}
