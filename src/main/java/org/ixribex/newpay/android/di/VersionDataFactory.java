/*
 * Adapts GasModule.provideVersionData to a Factory. It holds only the module and one ApiService
 * provider and caches nothing between get calls.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CaptchaUseCase;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * Despite its name, this factory yields a CaptchaUseCase, built by GasModule.provideVersionData
 * from an ApiService fetched on each get call.
 */
public final class VersionDataFactory implements Factory<CaptchaUseCase> {
  private final GasModule module;

  private final Provider<ApiService> apiServiceProvider;

  public VersionDataFactory(
      GasModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public CaptchaUseCase get() {
    // A null result from provideVersionData throws NullPointerException with this message instead
    // of being returned.
    return Preconditions.checkNotNull(
        module.provideVersionData(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, typed as the Factory interface. Because a Factory is a
   * Provider, the result can serve where GasViewModelFactory takes a CaptchaUseCase provider.
   */
  public static Factory<CaptchaUseCase> create(
      GasModule module, Provider<ApiService> apiServiceProvider) {
    return new VersionDataFactory(module, apiServiceProvider);
  }
}
