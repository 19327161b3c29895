/*
 * Adapts CoreModule.provideScanNavigator to a Dagger Factory; get() calls the module and
 * null-checks the result.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ScanNavigator;

/**
 * Each get call returns a new ScanNavigator, because CoreModule.provideScanNavigator
 * constructs it fresh.
 */
public final class ScanNavigatorFactory implements Factory<ScanNavigator> {
  private final CoreModule module;

  public ScanNavigatorFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ScanNavigator get() {
    // A null from the module is rejected here with a NullPointerException rather than being passed
    // to the injection site.
    return Preconditions.checkNotNull(
        module.provideScanNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ScanNavigator> create(CoreModule module) {
    return new ScanNavigatorFactory(module);
  }
}
