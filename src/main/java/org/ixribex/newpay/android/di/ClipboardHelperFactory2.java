package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.BackupNavigator;

/**
 * Dagger factory that defers to AppModule.provideClipboardHelper, which returns BackupNavigator.
 */
public final class ClipboardHelperFactory2 implements Factory<BackupNavigator> {
  private final AppModule module;

  /**
   * The null check is an assertion, so it is active only under -ea.
   */
  public ClipboardHelperFactory2(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Delegates on every call. A null from the module throws NullPointerException.
   */
  @Override
  public BackupNavigator get() {  
    return Preconditions.checkNotNull(
        module.provideClipboardHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BackupNavigator> create(AppModule module) {  
    return new ClipboardHelperFactory2(module);
  }
}
