package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * Dagger factory for AccountRepository. It resolves ApiService once per get().
 */
public final class AddressLoaderFactory implements Factory<AccountRepository> {
  private final ProfileModule2 module;

  private final Provider<ApiService> providerApiService;

  /**
   * The null checks are assertions, so they apply only when assertions are enabled.
   */
  public AddressLoaderFactory(
      ProfileModule2 module, Provider<ApiService> providerApiService) {  
    assert module != null;
    this.module = module;
    assert providerApiService != null;
    this.providerApiService = providerApiService;
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  @Override
  public AccountRepository get() {  
    return Preconditions.checkNotNull(
        module.provideAddressLoader(providerApiService.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation hook used by the generated component.
   */
  public static Factory<AccountRepository> create(
      ProfileModule2 module, Provider<ApiService> providerApiService) {  
    return new AddressLoaderFactory(module, providerApiService);
  }
}
