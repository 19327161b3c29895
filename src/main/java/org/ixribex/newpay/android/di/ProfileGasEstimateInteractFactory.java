/*
 * Supplies GasEstimateInteract by passing the WalletRepository2 from its provider to
 * ProfileViewModelModule.provideGasEstimateInteract. It is typed Factory<GasEstimateInteract>, so
 * get() returns the product directly.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Supplies GasEstimateInteract via ProfileViewModelModule. RedPocketGasEstimateInteractFactory is the RedPocketModule
 * counterpart.
 */
public final class ProfileGasEstimateInteractFactory implements Factory<GasEstimateInteract> {
    private final ProfileViewModelModule module;
    /**
     * Yields the WalletRepository2 that DataSourceModule builds as a ContractRepositoryImpl
     * singleton.
     */
    private final Provider<WalletRepository2> contractRepositoryProvider;

    @Override
    public GasEstimateInteract get() {
        return provideGasEstimateInteract();
    }

    public ProfileGasEstimateInteractFactory(ProfileViewModelModule module, Provider<WalletRepository2> contractRepositoryProvider) {
        // The asserts check only when assertions are enabled; otherwise a null module reaches
        // provideGasEstimateInteract and fails there with NullPointerException.
        assert module != null;
        this.module = module;
        assert contractRepositoryProvider != null;
        this.contractRepositoryProvider = contractRepositoryProvider;
    }

    public GasEstimateInteract provideGasEstimateInteract() {
        // There is no caching: every call builds a new GasEstimateInteract from the current
        // WalletRepository2. A null module result throws NullPointerException.
        return Preconditions.checkNotNull(module.provideGasEstimateInteract(this.contractRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<GasEstimateInteract> create(ProfileViewModelModule module, Provider<WalletRepository2> contractRepositoryProvider) {
        // create is the static entry point and adds nothing beyond the constructor.
        return new ProfileGasEstimateInteractFactory(module, contractRepositoryProvider);
    }
}
