package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.PermissionHelper;

/**
 * Each get call returns a new PermissionHelper, because CoreModule.providePermissionHelper
 * constructs it fresh.
 */
public final class PermissionHelperFactory implements Factory<PermissionHelper> {
  private final CoreModule module;

  public PermissionHelperFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public PermissionHelper get() {
    return Preconditions.checkNotNull(
        module.providePermissionHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PermissionHelper> create(CoreModule module) {
    return new PermissionHelperFactory(module);
  }
}
