/*
 * Supplies PreferenceRepository by passing the resolved Context to
 * AndroidModule.providePreferenceRepository, which builds a PreferenceRepositoryImpl, and throws
 * NullPointerException if the module returns null.
 */
package org.ixribex.newpay.android.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.PreferenceRepository;

public final class PreferenceRepositoryFactory implements Factory<PreferenceRepository> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public PreferenceRepositoryFactory(AndroidModule module, Provider<Context> contextProvider) {
    // These asserts act only with assertions enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
  }

  @Override
  public PreferenceRepository get() {
    return newInstance();
  }

  public PreferenceRepository newInstance() {
    // Every call here constructs a new PreferenceRepositoryImpl; the module's @Singleton scope is
    // not applied inside this factory.
    return Preconditions.checkNotNull(
        module.providePreferenceRepository(contextProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PreferenceRepository> create(
      AndroidModule module, Provider<Context> contextProvider) {
    return new PreferenceRepositoryFactory(module, contextProvider);
  }
}
