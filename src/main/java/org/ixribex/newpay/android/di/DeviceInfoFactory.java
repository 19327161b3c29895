package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.DeviceInfo;

/**
 * Gives a new DeviceInfo on each get call, since CoreModule constructs one per call and nothing
 * caches it.
 */
public final class DeviceInfoFactory implements Factory<DeviceInfo> {
  private final CoreModule module;

  public DeviceInfoFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public DeviceInfo get() {
    return Preconditions.checkNotNull(
        module.provideDeviceInfo(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DeviceInfo> create(CoreModule module) {
    return new DeviceInfoFactory(module);
  }
}
