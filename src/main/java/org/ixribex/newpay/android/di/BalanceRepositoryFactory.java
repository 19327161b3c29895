package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.repository.BalanceRepository;

/**
 * Dagger factory for BalanceRepository with no dependencies other than the module.
 */
public final class BalanceRepositoryFactory implements Factory<BalanceRepository> {

    private final AppModule2 module;

    @Override
    public BalanceRepository get() {
        return provideBalanceRepository();
    }

    public BalanceRepositoryFactory(AppModule2 module) {
        // This check is active only when assertions are enabled.
        assert module != null;
        this.module = module;
    }

    public BalanceRepository provideBalanceRepository() {
        // A null from the module is turned into a NullPointerException right here, not at the
        // point of injection.
        return Preconditions.checkNotNull(module.provideAppConfigSource(), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<BalanceRepository> create(AppModule2 module) {
        return new BalanceRepositoryFactory(module);
    }
}
