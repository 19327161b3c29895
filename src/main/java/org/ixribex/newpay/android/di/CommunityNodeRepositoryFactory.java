/*
 * Lets the Dagger graph obtain a NodeInteract through CommunityNodeModule.provideNodeRepository,
 * fetching an ApiService from the injected provider on every get() and passing it straight in.
 * Each get() returns a newly constructed instance from the module; only the provider decides
 * whether the ApiService is shared.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.NodeInteract;
import org.ixribex.newpay.android.data.service.ApiService;

public final class CommunityNodeRepositoryFactory implements Factory<NodeInteract> {
  private final CommunityNodeModule module;
  private final Provider<ApiService> serviceProvider;

  public CommunityNodeRepositoryFactory(CommunityNodeModule module,
                                        Provider<ApiService> serviceProvider) {
    assert module != null;
    this.module = module;
    assert serviceProvider != null;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public NodeInteract get() {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
            module.provideNodeRepository(serviceProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<NodeInteract> create(CommunityNodeModule module,
                                             Provider<ApiService> serviceProvider) {
    return new CommunityNodeRepositoryFactory(module, serviceProvider);
  }
}
