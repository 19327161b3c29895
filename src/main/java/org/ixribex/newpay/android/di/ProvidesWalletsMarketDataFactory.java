package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.MarketData;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * MarketData factory for WalletsModule; ReportModule and PaymentModule2 also bind MarketData, so
 * they must not meet in one component.
 */
public final class ProvidesWalletsMarketDataFactory implements Factory<MarketData> {
  private final WalletsModule module;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesWalletsMarketDataFactory(WalletsModule module, Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public MarketData get() {
    // The module builds MarketData from the resolved WalletRepository2.
    return Preconditions.checkNotNull(
        module.provideMarketData(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarketData> create(
      WalletsModule module, Provider<WalletRepository2> repoProvider) {
    return new ProvidesWalletsMarketDataFactory(module, repoProvider);
  }
}
