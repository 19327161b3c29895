package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.ContactLoader;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Dagger factory for ContactLoader, which is built from WalletRepository2 through ConfirmationModule.
 */
public final class ConfirmationContactLoaderFactory implements Factory<ContactLoader> {

    private final ConfirmationModule module;

    private final Provider<WalletRepository2> walletRepository;

    @Override
    public ContactLoader get() {
        return provideContactLoader();
    }

    public ConfirmationContactLoaderFactory(ConfirmationModule module, Provider<WalletRepository2> walletRepository) {
        // These asserts have effect only when assertions are enabled. Without them a null provider
        // fails at get().
        assert module != null;
        this.module = module;
        assert walletRepository != null;
        this.walletRepository = walletRepository;
    }

    public ContactLoader provideContactLoader() {
        // A null ContactLoader from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideContactLoader(walletRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ContactLoader> create(ConfirmationModule module, Provider<WalletRepository2> walletRepository) {
        return new ConfirmationContactLoaderFactory(module, walletRepository);
    }
}
