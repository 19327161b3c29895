/*
 * Produces WalletRepository2 for Dagger by resolving an OkHttpClient, a WalletRepository, a
 * KeyStore and a NetworkRepository on each get and passing them to
 * DataSourceModule.provideContractRepository. WalletRepository2 is an input to several
 * ViewModelModule interactors and to WalletModule's HistoryUseCase, and this factory itself caches
 * nothing between gets.
 */
package org.ixribex.newpay.android.di;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.KeyStore;

public final class WalletRepository2Factory implements Factory<WalletRepository2> {

    private final DataSourceModule module;

    private final Provider<OkHttpClient> client;

    /**
     * WalletRepository comes from its own provider, so it must be resolvable before a
     * WalletRepository2 can be built.
     */
    private final Provider<WalletRepository> walletRepository;

    private final Provider<KeyStore> accountService;

    private final Provider<NetworkRepository> networkRepository;

    @Override
    public WalletRepository2 get() {
        return provideWalletRepository2();
    }

    public WalletRepository2Factory(DataSourceModule module, Provider<OkHttpClient> client, Provider<WalletRepository> walletRepository, Provider<KeyStore> accountService, Provider<NetworkRepository> networkRepository) {
        assert module != null;
        this.module = module;
        assert client != null;
        this.client = client;
        assert walletRepository != null;
        this.walletRepository = walletRepository;
        assert accountService != null;
        this.accountService = accountService;
        assert networkRepository != null;
        this.networkRepository = networkRepository;
    }

    public WalletRepository2 provideWalletRepository2() {
        // The module method is provideContractRepository, so searches for this binding should use
        // that name; providers resolve in the order client, walletRepository, accountService,
        // networkRepository.
        return Preconditions.checkNotNull(module.provideContractRepository(client.get(), walletRepository.get(), accountService.get(), (networkRepository.get())), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WalletRepository2> create(DataSourceModule module, Provider<OkHttpClient> client, Provider<WalletRepository> walletRepository, Provider<KeyStore> accountService, Provider<NetworkRepository> networkRepository) {
        return new WalletRepository2Factory(module, client, walletRepository, accountService, networkRepository);
    }
}
