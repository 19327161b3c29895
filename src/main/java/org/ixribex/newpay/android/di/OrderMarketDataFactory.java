package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.MarketData;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Dagger factory for MarketData, which is built from WalletRepository2 through OrderModule.
 */
public final class OrderMarketDataFactory implements Factory<MarketData> {

    private final OrderModule module;

    private final Provider<WalletRepository2> walletRepository;

    @Override
    public MarketData get() {
        return provideMarketData();
    }

    public OrderMarketDataFactory(OrderModule module, Provider<WalletRepository2> walletRepository) {
        // These asserts take effect only when assertions are enabled, so a null provider otherwise
        // shows up at get().
        assert module != null;
        this.module = module;
        assert walletRepository != null;
        this.walletRepository = walletRepository;
    }

    public MarketData provideMarketData() {
        // Each call yields a new MarketData unless a scope wraps this factory. A null from the
        // module throws.
        return Preconditions.checkNotNull(module.provideMarketData(walletRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<MarketData> create(OrderModule module, Provider<WalletRepository2> walletRepository) {
        return new OrderMarketDataFactory(module, walletRepository);
    }
}
