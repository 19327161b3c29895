/*
 * On each get, resolves a NetworkRepository, a KeyStore and a ChainService, in that order, and
 * passes them to DataSourceModule.provideTransactionRepository, throwing if the module returns
 * null. WalletRepository2Factory also takes a KeyStore provider, so changes to how KeyStore is
 * provided affect both repositories.
 */
package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.service.KeyStore;
import org.ixribex.newpay.android.data.service.ChainService;

/**
 * Dagger factory for TransactionRepository. It combines the network repository with the account and
 * chain services.
 */
public final class TransactionRepositoryFactory implements Factory<TransactionRepository> {

    private final DataSourceModule module;

    private final Provider<NetworkRepository> networkRepository;

    /**
     * Supplies the KeyStore passed as the second module argument.
     */
    private final Provider<KeyStore> accountService;

    /**
     * Supplies the ChainService passed last; it is resolved only after the first two providers
     * succeed.
     */
    private final Provider<ChainService> chainService;

    @Override
    public TransactionRepository get() {
        return provideTransactionRepository();
    }

    /**
     * Assertions are skipped unless enabled, so a null provider otherwise surfaces at get time.
     */
    public TransactionRepositoryFactory(DataSourceModule module, Provider<NetworkRepository> networkRepository, Provider<KeyStore> accountService, Provider<ChainService> chainService) {
        assert module != null;
        this.module = module;
        assert networkRepository != null;
        this.networkRepository = networkRepository;
        assert accountService != null;
        this.accountService = accountService;
        assert chainService != null;
        this.chainService = chainService;
    }

    public TransactionRepository provideTransactionRepository() {
        return Preconditions.checkNotNull(module.provideTransactionRepository(networkRepository.get(), accountService.get(), (chainService.get())), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<TransactionRepository> create(DataSourceModule module, Provider<NetworkRepository> networkRepository, Provider<KeyStore> accountService, Provider<ChainService> chainService) {
        return new TransactionRepositoryFactory(module, networkRepository, accountService, chainService);
    }
}
