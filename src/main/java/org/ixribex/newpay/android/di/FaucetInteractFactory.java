/*
 * Produces a FaucetInteract by handing one ApiService, fetched from its provider on each get, to
 * CoreModule.provideFaucetInteract. GasDataFactory supplies the same type through GasModule
 * instead.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.FaucetInteract;
import org.ixribex.newpay.android.data.service.ApiService;

public final class FaucetInteractFactory implements Factory<FaucetInteract> {
  private final CoreModule module;

  private final Provider<ApiService> apiServiceProvider;

  public FaucetInteractFactory(
      CoreModule module, Provider<ApiService> apiServiceProvider) {
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public FaucetInteract get() {
    // The ApiService is resolved anew on each call. A null module result raises
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideFaucetInteract(apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<FaucetInteract> create(
      CoreModule module, Provider<ApiService> apiServiceProvider) {
    return new FaucetInteractFactory(module, apiServiceProvider);
  }
}
