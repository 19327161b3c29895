package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.KeyHelper;

/**
 * Dagger factory that defers to AppModule.provideKeyHelper.
 */
public final class KeyHelperFactory implements Factory<KeyHelper> {
  private final AppModule module;

  /**
   * The null check is an assertion, so it is active only under -ea.
   */
  public KeyHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Delegates on every call. A null from the module throws NullPointerException.
   */
  @Override
  public KeyHelper get() {  
    return Preconditions.checkNotNull(
        module.provideKeyHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyHelper> create(AppModule module) {  
    return new KeyHelperFactory(module);
  }
}
