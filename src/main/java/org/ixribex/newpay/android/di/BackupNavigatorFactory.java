/*
 * Supplies BackupNavigator instances for Dagger by delegating every get() to the MeModule passed
 * in at construction.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.BackupNavigator;

/**
 * Dagger factory that defers to MeModule.provideBackupNavigator, which returns BackupNavigator.
 */
public final class BackupNavigatorFactory implements Factory<BackupNavigator> {
  private final MeModule module;

  public BackupNavigatorFactory(MeModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public BackupNavigator get() {  
    // No caching here: each call asks the module again, and a null result throws
    // NullPointerException with the given message.
    return Preconditions.checkNotNull(
        module.provideBackupNavigator(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BackupNavigator> create(MeModule module) {  
    return new BackupNavigatorFactory(module);
  }
}
