/*
 * Adapts CoreModule's provideSendNavigator binding to Dagger's Factory interface, so the graph can
 * obtain a SendNavigator through get().
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.SendNavigator;

/**
 * Returns a new SendNavigator per call. It has no dependencies besides the module.
 */
public final class SendNavigatorFactory implements Factory<SendNavigator> {
  private final CoreModule module;

  public SendNavigatorFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Asks the module again on every call and throws NullPointerException if it returns null, so
   * callers never receive null.
   */
  @Override
  public SendNavigator get() {
    return Preconditions.checkNotNull(
        module.provideSendNavigator(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SendNavigator> create(CoreModule module) {
    return new SendNavigatorFactory(module);
  }
}
