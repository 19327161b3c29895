package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.MarketData;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Factory for MarketData. It uses one repository provider and caches nothing between calls.
 */
public final class MarketDataFactory implements Factory<MarketData> {
  private final DataModule module;

  private final Provider<WalletRepository2> walletRepository2Provider;

  /**
   * The null checks below apply only when assertions are enabled.
   */
  public MarketDataFactory(DataModule module, Provider<WalletRepository2> walletRepository2Provider) {
    assert module != null;
    this.module = module;
    assert walletRepository2Provider != null;
    this.walletRepository2Provider = walletRepository2Provider;
  }

  @Override
  public MarketData get() {
    return provideMarketData();
  }

  /**
   * Each call returns a new MarketData, and null from the module throws NullPointerException.
   */
  public MarketData provideMarketData() {
    return Preconditions.checkNotNull(
        module.provideMarketData(walletRepository2Provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarketData> create(
      DataModule module, Provider<WalletRepository2> walletRepository2Provider) {
    return new MarketDataFactory(module, walletRepository2Provider);
  }
}
