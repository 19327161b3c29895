package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.MarketData;
import org.ixribex.newpay.android.viewmodels.OrderViewModel;

/**
 * Builds an OrderViewModel from its two providers. Each get() calls both, so unscoped
 * dependencies are created again for each view model.
 */
public final class OrderViewModelFactory implements Factory<OrderViewModel> {
  private final OrderModule module;

  private final Provider<MarketData> marketDataProvider;

  private final Provider<BalanceInteract> balanceInteractProvider;

  public OrderViewModelFactory(
      OrderModule module,
      Provider<MarketData> marketDataProvider,
      Provider<BalanceInteract> balanceInteractProvider) {
    assert module != null;
    this.module = module;
    assert marketDataProvider != null;
    this.marketDataProvider = marketDataProvider;
    assert balanceInteractProvider != null;
    this.balanceInteractProvider = balanceInteractProvider;
  }

  @Override
  public OrderViewModel get() {
    return Preconditions.checkNotNull(
        module.provideOrderViewModel(marketDataProvider.get(), balanceInteractProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderViewModel> create(
      OrderModule module,
      Provider<MarketData> marketDataProvider,
      Provider<BalanceInteract> balanceInteractProvider) {
    return new OrderViewModelFactory(module, marketDataProvider, balanceInteractProvider);
  }
}
