package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.navigation.ActivityNavigator;

/**
 * The name says time helper but this produces an ActivityNavigator through provideTimeHelper. Each
 * get() returns a new instance.
 */
public final class TimeHelperFactory implements Factory<ActivityNavigator> {
  private final OrderModule module;

  public TimeHelperFactory(OrderModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityNavigator get() {
    return newInstance();
  }

  public ActivityNavigator newInstance() {
    // A null from the module fails here with a NullPointerException.
    return Preconditions.checkNotNull(
        module.provideTimeHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityNavigator> create(OrderModule module) {
    return new TimeHelperFactory(module);
  }
}
