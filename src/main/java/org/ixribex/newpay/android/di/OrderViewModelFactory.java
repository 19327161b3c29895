/*
 * Assembles an OrderViewModel through OrderModule.provideOrderViewModel from five providers:
 * account entity, order item, receipt helper, price helper and an ActivityNavigator. Each
 * newInstance call asks every provider once, in parameter order, and hands the results to the
 * module, so two view models share a part only if a provider returns a shared object.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.OrderItem;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.helper.PriceHelper;
import org.ixribex.newpay.android.helper.ReceiptHelper;
import org.ixribex.newpay.android.viewmodels.OrderViewModel;

public final class OrderViewModelFactory implements Factory<OrderViewModel> {
  private final OrderModule module;

  private final Provider<AccountEntity> accountEntityProvider;

  private final Provider<OrderItem> orderItemProvider;

  private final Provider<ReceiptHelper> receiptHelperProvider;

  private final Provider<PriceHelper> priceHelperProvider;

  /**
   * Supplies the ActivityNavigator, the fifth argument to provideOrderViewModel.
   */
  private final Provider<ActivityNavigator> timeHelperProvider;

  public OrderViewModelFactory(
      OrderModule module,
      Provider<AccountEntity> accountEntityProvider,
      Provider<OrderItem> orderItemProvider,
      Provider<ReceiptHelper> receiptHelperProvider,
      Provider<PriceHelper> priceHelperProvider,
      Provider<ActivityNavigator> timeHelperProvider) {
    // These asserts hold only when Java assertions are enabled; without them a null provider fails
    // as a NullPointerException on the first get().
    assert module != null;
    this.module = module;
    assert accountEntityProvider != null;
    this.accountEntityProvider = accountEntityProvider;
    assert orderItemProvider != null;
    this.orderItemProvider = orderItemProvider;
    assert receiptHelperProvider != null;
    this.receiptHelperProvider = receiptHelperProvider;
    assert priceHelperProvider != null;
    this.priceHelperProvider = priceHelperProvider;
    assert timeHelperProvider != null;
    this.timeHelperProvider = timeHelperProvider;
  }

  @Override
  public OrderViewModel get() {
    return newInstance();
  }

  public OrderViewModel newInstance() {
    // The providers are called left to right before the module runs. An exception from any of them
    // aborts the build, and a null view model becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideOrderViewModel(
            accountEntityProvider.get(),
            orderItemProvider.get(),
            receiptHelperProvider.get(),
            priceHelperProvider.get(),
            timeHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderViewModel> create(
      OrderModule module,
      Provider<AccountEntity> accountEntityProvider,
      Provider<OrderItem> orderItemProvider,
      Provider<ReceiptHelper> receiptHelperProvider,
      Provider<PriceHelper> priceHelperProvider,
      Provider<ActivityNavigator> timeHelperProvider) {
    return new OrderViewModelFactory(
        module,
        accountEntityProvider,
        orderItemProvider,
        receiptHelperProvider,
        priceHelperProvider,
        timeHelperProvider);
  }
}
