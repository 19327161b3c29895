package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.util.KeyManager;

/**
 * KeyManager has no dependencies; the module creates it on each get() unless scoped there.
 */
public final class ProvidesKeyManagerFactory implements Factory<KeyManager> {
  private final WalletsModule module;

  public ProvidesKeyManagerFactory(WalletsModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public KeyManager get() {
    return Preconditions.checkNotNull(
        module.provideKeyManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyManager> create(WalletsModule module) {
    return new ProvidesKeyManagerFactory(module);
  }
}
