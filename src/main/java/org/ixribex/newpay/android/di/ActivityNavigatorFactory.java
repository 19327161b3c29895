/*
 * Wraps DataModule.provideActivityNavigator as a Dagger Factory. Both get() and
 * provideActivityNavigator() follow one path that builds the navigator through the module on each
 * call.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ActivityNavigator;

/**
 * Factory for ActivityNavigator. It delegates to DataModule.provideActivityNavigator and has no
 * dependencies.
 */
public final class ActivityNavigatorFactory implements Factory<ActivityNavigator> {
  private final DataModule module;

  public ActivityNavigatorFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ActivityNavigator get() {
    return provideActivityNavigator();
  }

  public ActivityNavigator provideActivityNavigator() {
    // DataModule.provideActivityNavigator constructs a new ActivityNavigator, so every call yields
    // a distinct instance. A null would throw NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideActivityNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ActivityNavigator> create(DataModule module) {
    return new ActivityNavigatorFactory(module);
  }
}
