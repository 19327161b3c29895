/*
 * Supplies the ecology tab's view model factory to Dagger by pulling an ApiService, a
 * WalletRepository, a DappRepository and a Picasso from four providers and passing them to
 * DAppModule.provideDappViewModelFactory. This Dagger factory in the di package and the
 * DappViewModelFactory it produces, in the viewmodels package, differ in name only by the case of
 * one letter, so read imports with care.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.squareup.picasso.Picasso;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.DappViewModelFactory;

/**
 * Factory for the ecology tab's DappViewModelFactory. It resolves four dependencies on every
 * get() and caches nothing.
 */
public final class DAppViewModelFactory implements Factory<DappViewModelFactory> {
  /**
   * The module does the actual construction. This class adds only the provider lookups and the
   * null check.
   */
  private final DAppModule module;

  private final Provider<ApiService> apiServiceProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<DappRepository> dappRepositoryProvider;

  /**
   * Each of the four providers is queried once per get(), so any reuse of these objects comes only
   * from the providers themselves.
   */
  private final Provider<Picasso> picassoProvider;

  /**
   * The order follows DAppModule.provideDappViewModelFactory: api service, wallet repository, dapp
   * repository, then picasso.
   */
  public DAppViewModelFactory(
      DAppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<DappRepository> dappRepositoryProvider,
      Provider<Picasso> picassoProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is kept and throws
    // NullPointerException when get() first dereferences it.
    assert module != null;
    this.module = module;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert walletRepositoryProvider != null;
    this.walletRepositoryProvider = walletRepositoryProvider;
    assert dappRepositoryProvider != null;
    this.dappRepositoryProvider = dappRepositoryProvider;
    assert picassoProvider != null;
    this.picassoProvider = picassoProvider;
  }

  @Override
  public DappViewModelFactory get() {
    return provideDappViewModelFactory();
  }

  /**
   * A new view model factory is built per call, with its dependencies fetched left to right.
   */
  public DappViewModelFactory provideDappViewModelFactory() {
    // If the module returns null, checkNotNull throws NullPointerException with the message below,
    // so null never reaches the injection site.
    return Preconditions.checkNotNull(
        module.provideDappViewModelFactory(
            apiServiceProvider.get(),
            walletRepositoryProvider.get(),
            dappRepositoryProvider.get(),
            picassoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<DappViewModelFactory> create(
      DAppModule module,
      Provider<ApiService> apiServiceProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<DappRepository> dappRepositoryProvider,
      Provider<Picasso> picassoProvider) {
    return new DAppViewModelFactory(
        module, apiServiceProvider, walletRepositoryProvider, dappRepositoryProvider, picassoProvider);
  }
}
