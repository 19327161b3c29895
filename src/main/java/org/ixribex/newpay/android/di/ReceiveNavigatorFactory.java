package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ReceiveNavigator;

/**
 * Gives a new ReceiveNavigator on each get call, since CoreModule constructs one per call and nothing
 * caches it.
 */
public final class ReceiveNavigatorFactory implements Factory<ReceiveNavigator> {
  private final CoreModule module;

  public ReceiveNavigatorFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReceiveNavigator get() {
    return Preconditions.checkNotNull(
        module.provideReceiveNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReceiveNavigator> create(CoreModule module) {
    return new ReceiveNavigatorFactory(module);
  }
}
