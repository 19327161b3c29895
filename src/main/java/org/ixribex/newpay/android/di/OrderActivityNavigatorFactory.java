/*
 * Binds OrderModule's ActivityNavigator to Dagger's Factory interface. It needs no other
 * providers, since the module builds the navigator with a no-argument constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.navigation.ActivityNavigator;

/**
 * Produces an ActivityNavigator through provideActivityNavigator. Each get() returns a new instance.
 */
public final class OrderActivityNavigatorFactory implements Factory<ActivityNavigator> {
  private final OrderModule module;

  public OrderActivityNavigatorFactory(OrderModule module) {
    // Enforced only with Java assertions enabled; otherwise a null module throws
    // NullPointerException in newInstance.
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityNavigator get() {
    return newInstance();
  }

  public ActivityNavigator newInstance() {
    return Preconditions.checkNotNull(
        module.provideActivityNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityNavigator> create(OrderModule module) {
    return new OrderActivityNavigatorFactory(module);
  }
}
