/*
 * Builds an AccountRepository for Dagger: each get() first pulls an ApiService from its Provider,
 * then hands it to CreateNewIdModule.provideAccountRepository. Both collaborators are fixed at
 * construction, and create() is a static alias for the constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.service.ApiService;

public final class CreateNewIdAccountRepositoryFactory implements Factory<AccountRepository> {
  private final CreateNewIdModule module;

  private final Provider<ApiService> providerApiService;

  public CreateNewIdAccountRepositoryFactory(
      CreateNewIdModule module, Provider<ApiService> providerApiService) {  
    assert module != null;
    this.module = module;
    assert providerApiService != null;
    this.providerApiService = providerApiService;
  }

  @Override
  public AccountRepository get() {  
    // The ApiService is fetched per call, so whether repositories share one service depends on
    // that provider's scoping; a null repository throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideAccountRepository(providerApiService.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountRepository> create(
      CreateNewIdModule module, Provider<ApiService> providerApiService) {  
    return new CreateNewIdAccountRepositoryFactory(module, providerApiService);
  }
}
