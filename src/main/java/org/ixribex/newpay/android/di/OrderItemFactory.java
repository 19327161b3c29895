/*
 * Builds an OrderItem by passing the OrderRepository from its provider to
 * OrderModule.provideOrderItem on each newInstance call, and turns a null result into a
 * NullPointerException with the message below.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.interact.OrderItem;

public final class OrderItemFactory implements Factory<OrderItem> {
  private final OrderModule module;

  /**
   * The repository is looked up on each newInstance call, not at construction.
   */
  private final Provider<OrderRepository> orderRepositoryProvider;

  public OrderItemFactory(
      OrderModule module, Provider<OrderRepository> orderRepositoryProvider) {
    // Checked only with assertions enabled.
    assert module != null;
    this.module = module;
    assert orderRepositoryProvider != null;
    this.orderRepositoryProvider = orderRepositoryProvider;
  }

  @Override
  public OrderItem get() {
    return newInstance();
  }

  public OrderItem newInstance() {
    return Preconditions.checkNotNull(
        module.provideOrderItem(orderRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<OrderItem> create(
      OrderModule module, Provider<OrderRepository> orderRepositoryProvider) {
    return new OrderItemFactory(module, orderRepositoryProvider);
  }
}
