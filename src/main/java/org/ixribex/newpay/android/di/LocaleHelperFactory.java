package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ActivityNavigator;

/**
 * Named after provideLocaleHelper, but it supplies an ActivityNavigator, which is a new instance
 * on every get call.
 */
public final class LocaleHelperFactory implements Factory<ActivityNavigator> {
  private final CoreModule module;

  public LocaleHelperFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityNavigator get() {
    return Preconditions.checkNotNull(
        module.provideLocaleHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityNavigator> create(CoreModule module) {
    return new LocaleHelperFactory(module);
  }
}
