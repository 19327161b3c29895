package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Dagger factory for CurrentWalletInteract, which is built from WalletRepository2 through ViewModelModule.
 */
public final class SendCurrentWalletInteractFactory implements Factory<CurrentWalletInteract> {

    private final ViewModelModule module;

    private final Provider<WalletRepository2> walletRepository;

    @Override
    public CurrentWalletInteract get() {
        return provideCurrentWalletInteract();
    }

    public SendCurrentWalletInteractFactory(ViewModelModule module, Provider<WalletRepository2> walletRepository) {
        // These asserts take effect only when assertions are enabled, so a null provider otherwise
        // shows up at get().
        assert module != null;
        this.module = module;
        assert walletRepository != null;
        this.walletRepository = walletRepository;
    }

    public CurrentWalletInteract provideCurrentWalletInteract() {
        // Each call yields a new CurrentWalletInteract unless a scope wraps this factory. A null from the
        // module throws.
        return Preconditions.checkNotNull(module.provideCurrentWalletInteract(walletRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<CurrentWalletInteract> create(ViewModelModule module, Provider<WalletRepository2> walletRepository) {
        return new SendCurrentWalletInteractFactory(module, walletRepository);
    }
}
