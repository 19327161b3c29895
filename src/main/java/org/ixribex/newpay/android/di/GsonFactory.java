/*
 * Supplies Gson by calling AndroidModule.provideGson, which returns ResourceUtils.getGson(), and
 * turns a null result into a NullPointerException.
 */
package org.ixribex.newpay.android.di;

import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonFactory implements Factory<Gson> {
  private final AndroidModule module;

  public GsonFactory(AndroidModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public Gson get() {
    return newInstance();
  }

  public Gson newInstance() {
    return Preconditions.checkNotNull(
        module.provideGson(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Gson> create(AndroidModule module) {
    return new GsonFactory(module);
  }
}
