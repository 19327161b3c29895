package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ClipboardHelper;

/**
 * Returns a new ClipboardHelper per call. It has no dependencies besides the module.
 */
public final class ClipboardHelperFactory implements Factory<ClipboardHelper> {
  private final CoreModule module;

  public ClipboardHelperFactory(CoreModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ClipboardHelper get() {
    return Preconditions.checkNotNull(
        module.provideClipboardHelper(),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ClipboardHelper> create(CoreModule module) {
    return new ClipboardHelperFactory(module);
  }
}
