/*
 * Wraps AndroidModule.provideContext as a Factory: newInstance asks the App provider for the
 * application, passes it to the module, and throws NullPointerException if the resulting Context
 * is null.
 */
package org.ixribex.newpay.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.App;

public final class ContextFactory implements Factory<Context> {
  private final AndroidModule module;

  private final Provider<App> appProvider;

  public ContextFactory(AndroidModule module, Provider<App> appProvider) {
    // These asserts act only with Java assertions enabled; otherwise a null here fails on the
    // first get().
    assert module != null;
    this.module = module;
    assert appProvider != null;
    this.appProvider = appProvider;
  }

  @Override
  public Context get() {
    return newInstance();
  }

  public Context newInstance() {
    return Preconditions.checkNotNull(
        module.provideContext(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AndroidModule module, Provider<App> appProvider) {
    return new ContextFactory(module, appProvider);
  }
}
