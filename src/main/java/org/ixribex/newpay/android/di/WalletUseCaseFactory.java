/*
 * Supplies a WalletBackupInteract by reading four providers and passing their values to
 * WalletViewModelModule.provideWalletDataE. The inputs are WalletRepository2,
 * TransactionRepository, ProfileStorage and WalletRepository, all types that DataSourceModule
 * provides. The class is a raw Factory, so get() returns Object, while create exposes
 * Factory<WalletBackupInteract>.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.WalletBackupInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ProfileStorage;

/**
 * Depends on WalletViewModelModule, not ProfileViewModelModule. It produces a WalletBackupInteract through
 * that module's provideWalletDataE.
 */
public final class WalletUseCaseFactory implements Factory {
    /**
     * Field names do not match the held types; for example, profileStorageProvider yields
     * ProfileStorage.
     */
    private final WalletViewModelModule module;
    /**
     * Despite the contract name, this yields WalletRepository2, the first module argument.
     */
    private final Provider<WalletRepository2> contractRepositoryProvider;
    /**
     * Yields TransactionRepository, which is passed second.
     */
    private final Provider<TransactionRepository> transactionRepositoryProvider;
    private final Provider<ProfileStorage> profileStorageProvider;
    /**
     * Despite the account name, this yields WalletRepository, which is passed last.
     */
    private final Provider<WalletRepository> accountRepositoryProvider;

    @Override
    public Object get() {
        // get() and provideWalletUseCase return the same value; only provideWalletUseCase is
        // typed.
        return provideWalletUseCase();
    }

    public WalletUseCaseFactory(WalletViewModelModule module, Provider<WalletRepository2> contractRepositoryProvider, Provider<TransactionRepository> transactionRepositoryProvider, Provider<ProfileStorage> profileStorageProvider, Provider<WalletRepository> accountRepositoryProvider) {
        // When assertions are disabled these checks do nothing, so a null here fails later as
        // NullPointerException.
        assert module != null;
        this.module = module;
        assert contractRepositoryProvider != null;
        this.contractRepositoryProvider = contractRepositoryProvider;
        assert transactionRepositoryProvider != null;
        this.transactionRepositoryProvider = transactionRepositoryProvider;
        assert profileStorageProvider != null;
        this.profileStorageProvider = profileStorageProvider;
        assert accountRepositoryProvider != null;
        this.accountRepositoryProvider = accountRepositoryProvider;
    }

    public WalletBackupInteract provideWalletUseCase() {
        // Arguments are read left to right, WalletRepository2, TransactionRepository,
        // ProfileStorage, WalletRepository, and a null module result throws NullPointerException
        // with the message shown.
        return Preconditions.checkNotNull(module.provideWalletDataE(this.contractRepositoryProvider.get(), this.transactionRepositoryProvider.get(), this.profileStorageProvider.get(), this.accountRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<WalletBackupInteract> create(WalletViewModelModule module, Provider<WalletRepository2> contractRepositoryProvider, Provider<TransactionRepository> transactionRepositoryProvider, Provider<ProfileStorage> profileStorageProvider, Provider<WalletRepository> accountRepositoryProvider) {
        return new WalletUseCaseFactory(module, contractRepositoryProvider, transactionRepositoryProvider, profileStorageProvider, accountRepositoryProvider);
    }
}
