/*
 * Supplies GasEstimateInteract by passing the WalletRepository2 from its provider to
 * RedPocketModule.provideGasEstimateInteract. The body matches ProfileGasEstimateInteractFactory
 * line for line except for the module type.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Builds GasEstimateInteract through RedPocketModule rather than ProfileViewModelModule.
 */
public final class RedPocketGasEstimateInteractFactory implements Factory<GasEstimateInteract> {
    private final RedPocketModule module;
    /**
     * Yields WalletRepository2, the only input the module method needs.
     */
    private final Provider<WalletRepository2> contractRepositoryProvider;

    @Override
    public GasEstimateInteract get() {
        return provideGasEstimateInteract();
    }

    public RedPocketGasEstimateInteractFactory(RedPocketModule module, Provider<WalletRepository2> contractRepositoryProvider) {
        // When assertions are off, a null module is not caught here and surfaces as
        // NullPointerException on the first get().
        assert module != null;
        this.module = module;
        assert contractRepositoryProvider != null;
        this.contractRepositoryProvider = contractRepositoryProvider;
    }

    public GasEstimateInteract provideGasEstimateInteract() {
        // Every call fetches WalletRepository2 and creates a new GasEstimateInteract. A null module
        // result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideGasEstimateInteract(this.contractRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GasEstimateInteract> create(RedPocketModule module, Provider<WalletRepository2> contractRepositoryProvider) {
        // Returns a separate factory on each call.
        return new RedPocketGasEstimateInteractFactory(module, contractRepositoryProvider);
    }
}
