/*
 * Wraps CoreModule.provideActivityNavigator as a Factory with no providers to resolve, since that
 * binding takes no arguments.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ActivityNavigator;

/**
 * Supplies an ActivityNavigator through provideActivityNavigator, a new instance on every get call.
 */
public final class CoreActivityNavigatorFactory implements Factory<ActivityNavigator> {
  private final CoreModule module;

  public CoreActivityNavigatorFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityNavigator get() {
    // Nothing is cached here, so each get reaches the module. A null result throws
    // NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideActivityNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityNavigator> create(CoreModule module) {
    return new CoreActivityNavigatorFactory(module);
  }
}
