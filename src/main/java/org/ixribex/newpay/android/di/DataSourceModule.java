/*
 * Declares the data-layer bindings: storage rooted in the Android files directory, HTTP-backed
 * services built on a shared OkHttpClient and Gson, and repositories layered on top of them. Every
 * method is @Singleton, so within a singleton-scoped component each type is built once and then
 * reused. NetworkRepository sits in the middle of the graph: it is built from WalletRepository and
 * WalletApiService and then fed into the chain, API, node, contract, transaction and order
 * bindings. Dagger works out the construction order from these parameters and rejects a plain
 * dependency cycle at build time.
 */
package org.ixribex.newpay.android.di;

import android.content.Context;

import com.google.gson.Gson;

import dagger.Module;
import dagger.Provides;

import java.io.File;

import javax.inject.Singleton;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.data.repository.NotificationRepositoryImpl;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.ChainParams;
import org.ixribex.newpay.android.data.repository.ContractRepositoryImpl;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepositoryImpl;
import org.ixribex.newpay.android.data.repository.NonceStore;
import org.ixribex.newpay.android.data.repository.NonceStoreImpl;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.repository.OrderRepositoryImpl;
import org.ixribex.newpay.android.data.repository.TransactionFormatter;
import org.ixribex.newpay.android.data.repository.TransactionRepositoryImpl;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.repository.WalletRepositoryImpl;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.ChainService;
import org.ixribex.newpay.android.data.service.ChainServiceImpl;
import org.ixribex.newpay.android.data.service.GasPriceService;
import org.ixribex.newpay.android.data.service.GasPriceServiceImpl;
import org.ixribex.newpay.android.data.service.HepServiceClient;
import org.ixribex.newpay.android.data.service.KeyStore;
import org.ixribex.newpay.android.data.service.KeyStoreImpl;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.data.service.NewNetClientImpl;
import org.ixribex.newpay.android.data.service.ProfileStorageImpl;
import org.ixribex.newpay.android.data.service.RemoteApiImpl;
import org.ixribex.newpay.android.data.service.WalletApiService;

@Module
public class DataSourceModule {

    @Provides
    @Singleton
    WalletRepository provideWalletRepository(Context context) {
        return new WalletRepositoryImpl(context);
    }

    @Provides
    @Singleton
    KeyStore provideKeyStore(Context context) {
        // This File object only names the path keystore/keystore/ under getFilesDir(); nothing
        // here creates the directory.
        File createKeyPath = new File(context.getFilesDir(), "keystore/keystore/");
        return new KeyStoreImpl(createKeyPath);
    }

    @Provides
    @Singleton
    ProfileStorage provideProfileStorage(Context context) {
        // Profile data sits under keystore/profile/, a sibling of the key store directory, so both
        // share the keystore parent folder.
        File createKeyPath = new File(context.getFilesDir(), "keystore/profile/");
        return new ProfileStorageImpl(createKeyPath);
    }

    @Provides
    @Singleton
    WalletApiService provideRemoteApi(OkHttpClient okHttpClient, Gson gson) {
        // Bound as WalletApiService, which provideNetworkRepository consumes.
        return new RemoteApiImpl(okHttpClient, gson);
    }

    @Provides
    @Singleton
    NetworkRepository provideNetworkRepository(WalletRepository walletRepository, WalletApiService walletApiService) {
        // Because this binding is a singleton, every consumer below shares one NetworkRepository
        // built from the shared WalletRepository and WalletApiService.
        return new NetworkRepositoryImpl(walletRepository, walletApiService);
    }

    @Provides
    @Singleton
    WalletRepository2 provideContractRepository(OkHttpClient okHttpClient,
                                                WalletRepository walletRepository,
                                                KeyStore keyStore,
                                                NetworkRepository networkRepository) {
        // Bound as WalletRepository2 even though the implementation is ContractRepositoryImpl; it
        // also receives the singleton KeyStore.
        return new ContractRepositoryImpl(okHttpClient, walletRepository, keyStore, networkRepository);
    }

    @Provides
    @Singleton
    TransactionRepository provideTransactionRepository(NetworkRepository networkRepository,
                                                    KeyStore keyStore,
                                                    ChainService chainService) {
        // ChainParams and TransactionFormatter are created inline rather than injected, so they
        // are not bindings of their own and nothing else in the graph can inject these same
        // instances.
        ChainParams chainParams = new ChainParams();
        TransactionFormatter transactionFormatter = new TransactionFormatter();
        return new TransactionRepositoryImpl(networkRepository, keyStore, chainParams, transactionFormatter, chainService);
    }

    @Provides
    @Singleton
    ChainService provideChainService(
            OkHttpClient okHttpClient,
            Gson gson,
            NetworkRepository networkRepository) {
        // TransactionRepository depends on this binding, so Dagger builds ChainService before it.
        return new ChainServiceImpl(okHttpClient, gson, networkRepository);
    }

    @Provides
    @Singleton
    ApiService provideApiService(
            OkHttpClient okHttpClient, Gson gson,
            NetworkRepository networkRepository) {
        // ApiService is implemented by HepServiceClient; ProfileViewModelModule and
        // RedPocketModule both take ApiService as an input.
        return new HepServiceClient(okHttpClient, gson, networkRepository);
    }

    @Provides
    @Singleton
    NewNetClient provideNodeService(
            NetworkRepository networkRepository,
            OkHttpClient okHttpClient, Gson gson) {
        // The parameter order differs from provideChainService: NetworkRepository comes first here
        // and is passed first to NewNetClientImpl.
        return new NewNetClientImpl(networkRepository, okHttpClient, gson);
    }

    @Provides
    @Singleton
    OrderRepository provideOrderRepository(
            OkHttpClient okHttpClient,
            NetworkRepository networkRepository,
            GasPriceService gasPriceService,
            NonceStore nonceStore) {
        // OrderRepository needs GasPriceService and NonceStore, both singletons declared below;
        // their position in the module does not matter to Dagger.
        return new OrderRepositoryImpl(okHttpClient, networkRepository, gasPriceService, nonceStore);
    }

    @Provides
    @Singleton
    GasPriceService provideGasPriceService(
            OkHttpClient okHttpClient,
            Gson gson) {
        return new GasPriceServiceImpl(okHttpClient, gson);
    }

    @Provides
    @Singleton
    NonceStore provideNonceStore() {
        // Takes no dependencies, so the single NonceStore shared by OrderRepository is created on
        // first request.
        return new NonceStoreImpl();
    }

    @Provides
    @Singleton
    DappRepository provideDappRepository() {
        // DappRepository is a concrete type, so it is constructed directly rather than through an
        // Impl class.
        return new DappRepository();
    }

    @Provides
    @Singleton
    NotificationRepository provideNotificationRepository() {
        return new NotificationRepositoryImpl();
    }
}
