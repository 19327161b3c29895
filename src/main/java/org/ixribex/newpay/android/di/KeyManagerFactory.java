package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.KeyManager;

/**
 * Factory for KeyManager. It has no dependencies, and each get() returns a new instance.
 */
public final class KeyManagerFactory implements Factory<KeyManager> {
  private final DataModule module;

  public KeyManagerFactory(DataModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public KeyManager get() {
    return provideKeyManager();
  }

  /**
   * A null from the module throws NullPointerException.
   */
  public KeyManager provideKeyManager() {
    return Preconditions.checkNotNull(
        module.provideKeyManager(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<KeyManager> create(DataModule module) {
    return new KeyManagerFactory(module);
  }
}
