package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.MarketData;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Supplies MarketData from ReportModule, whose method is named provideTokenEntity; the method name
 * and bound type differ, so search by type when tracing.
 */
public final class ProvidesReportMarketDataFactory implements Factory<MarketData> {
  private final ReportModule module;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesReportMarketDataFactory(ReportModule module, Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public MarketData get() {
    // Null from the module is turned into an immediate failure with the message below.
    return Preconditions.checkNotNull(
        module.provideTokenEntity(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<MarketData> create(
      ReportModule module, Provider<WalletRepository2> repoProvider) {
    return new ProvidesReportMarketDataFactory(module, repoProvider);
  }
}
