package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Dagger factory for BalanceInteract. It supplies both WalletRepository2 and WalletRepository,
 * each from its own provider.
 */
public final class OrderBalanceInteractFactory implements Factory<BalanceInteract> {

    private final OrderModule module;

    private final Provider<WalletRepository2> walletRepository2;

    private final Provider<NetworkRepository> networkRepository;

    private final Provider<WalletRepository> walletRepository;

    @Override
    public BalanceInteract get() {
        return provideBalanceInteract();
    }

    public OrderBalanceInteractFactory(OrderModule module, Provider<WalletRepository2> walletRepository2, Provider<NetworkRepository> networkRepository, Provider<WalletRepository> walletRepository) {
        // Each assert guards one argument only when assertions are enabled. Otherwise a null is
        // stored and fails at get().
        assert module != null;
        this.module = module;
        assert walletRepository2 != null;
        this.walletRepository2 = walletRepository2;
        assert networkRepository != null;
        this.networkRepository = networkRepository;
        assert walletRepository != null;
        this.walletRepository = walletRepository;
    }

    public BalanceInteract provideBalanceInteract() {
        // The arguments must match provideBalanceInteract's parameter order: WalletRepository2,
        // then NetworkRepository, then WalletRepository. Swapping the two wallet providers would
        // not compile, because their types differ. A null result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideBalanceInteract(walletRepository2.get(), networkRepository.get(), (walletRepository.get())), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BalanceInteract> create(OrderModule module, Provider<WalletRepository2> walletRepository2, Provider<NetworkRepository> networkRepository, Provider<WalletRepository> walletRepository) {
        return new OrderBalanceInteractFactory(module, walletRepository2, networkRepository, walletRepository);
    }
}
