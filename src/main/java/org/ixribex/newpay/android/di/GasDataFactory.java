/*
 * Delegates to GasModule.provideGasData, passing an ApiService from its provider, and returns the
 * result as a FaucetInteract. It keeps no state beyond the module and the provider.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.FaucetInteract;
import org.ixribex.newpay.android.data.service.ApiService;

public final class GasDataFactory implements Factory<FaucetInteract> {
  private final GasModule module;

  private final Provider<ApiService> apiServiceProvider;

  public GasDataFactory(
      GasModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FaucetInteract get() {
    // Each get resolves the ApiService again. If provideGasData returns null, NullPointerException
    // is thrown with this message.
    return Preconditions.checkNotNull(
        module.provideGasData(apiServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaucetInteract> create(
      GasModule module, Provider<ApiService> apiServiceProvider) {
    return new GasDataFactory(module, apiServiceProvider);
  }
}
