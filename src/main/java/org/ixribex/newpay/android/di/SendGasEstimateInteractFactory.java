/*
 * Builds a GasEstimateInteract for Dagger. get runs provideGasEstimateInteract, which takes a
 * WalletRepository2 from the provider at that moment and hands it to ViewModelModule. Nothing is
 * cached, so each get returns whatever the module builds on that call.
 */
package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Dagger factory for GasEstimateInteract, which is built from WalletRepository2 through ViewModelModule.
 */
public final class SendGasEstimateInteractFactory implements Factory<GasEstimateInteract> {

    private final ViewModelModule module;

    private final Provider<WalletRepository2> walletRepository;

    @Override
    public GasEstimateInteract get() {
        return provideGasEstimateInteract();
    }

    /**
     * The asserts run only when Java assertions are enabled. Without them, a null module or
     * provider is stored and fails at the first get.
     */
    public SendGasEstimateInteractFactory(ViewModelModule module, Provider<WalletRepository2> walletRepository) {
        assert module != null;
        this.module = module;
        assert walletRepository != null;
        this.walletRepository = walletRepository;
    }

    public GasEstimateInteract provideGasEstimateInteract() {
        // A null GasEstimateInteract from the module throws NullPointerException with this message.
        return Preconditions.checkNotNull(module.provideGasEstimateInteract(walletRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    /**
     * Gives the same factory as the constructor, typed as Factory.
     */
    public static Factory<GasEstimateInteract> create(ViewModelModule module, Provider<WalletRepository2> walletRepository) {
        return new SendGasEstimateInteractFactory(module, walletRepository);
    }
}
