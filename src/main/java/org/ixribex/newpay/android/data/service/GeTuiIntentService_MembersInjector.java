/*
 * A Dagger members injector that fills GeTuiIntentService's apiService and walletRepository fields
 * from their providers. Each injectMembers call asks both providers again, so whether instances
 * are shared depends on each provider's scope.
 */
package org.ixribex.newpay.android.data.service;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.WalletRepository;

/**
 * Supplies GeTuiIntentService's api service and wallet settings from their providers.
 */
public final class GeTuiIntentService_MembersInjector implements MembersInjector<GeTuiIntentService> {
  private final Provider<ApiService> apiServiceProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  public GeTuiIntentService_MembersInjector(Provider<ApiService> apiServiceProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    this.apiServiceProvider = apiServiceProvider;
    this.walletRepositoryProvider = walletRepositoryProvider;
  }

  /**
   * A static factory that matches the constructor, so generated component code can build the
   * injector without naming the class's constructor.
   */
  public static MembersInjector<GeTuiIntentService> create(Provider<ApiService> apiServiceProvider,
      Provider<WalletRepository> walletRepositoryProvider) {
    return new GeTuiIntentService_MembersInjector(apiServiceProvider, walletRepositoryProvider);
  }

  @Override
  public void injectMembers(GeTuiIntentService instance) {
    // Fails fast on a null service rather than on the first field write.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are package-private and set directly, which is why this class must stay in the
    // service package.
    instance.apiService = apiServiceProvider.get();
    instance.walletRepository = walletRepositoryProvider.get();
  }
}
