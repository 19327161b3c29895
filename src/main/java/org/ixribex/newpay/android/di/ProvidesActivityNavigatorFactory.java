/*
 * Dagger factory that returns whatever WalletsModule.provideActivityNavigator yields, calling it
 * afresh on each get(). The module method takes no inputs, so the module reference is the only
 * state held.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.util.ActivityNavigator;

public final class ProvidesActivityNavigatorFactory implements Factory<ActivityNavigator> {
  private final WalletsModule module;

  public ProvidesActivityNavigatorFactory(WalletsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityNavigator get() {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNull(
        module.provideActivityNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityNavigator> create(WalletsModule module) {
    return new ProvidesActivityNavigatorFactory(module);
  }
}
