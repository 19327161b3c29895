package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.MiningRepository;
import org.ixribex.newpay.android.viewmodels.MiningViewModelFactory;

/**
 * Dagger factory for MiningViewModelFactory. Each get() pulls a MiningRepository, which in turn pulls
 * an ApiService.
 */
public final class UserViewModelFactory implements Factory<MiningViewModelFactory> {
  private final UserModule module;

  private final Provider<MiningRepository> providerUserLoader;

  /**
   * The null checks are assertions, so they apply only when assertions are enabled.
   */
  public UserViewModelFactory(
      UserModule module, Provider<MiningRepository> providerUserLoader) {  
    assert module != null;
    this.module = module;
    assert providerUserLoader != null;
    this.providerUserLoader = providerUserLoader;
  }

  /**
   * Builds a new MiningViewModelFactory around a repository obtained on this call.
   */
  @Override
  public MiningViewModelFactory get() {  
    return Preconditions.checkNotNull(
        module.provideMiningViewModelFactory(providerUserLoader.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation hook used by the generated component.
   */
  public static Factory<MiningViewModelFactory> create(
      UserModule module, Provider<MiningRepository> providerUserLoader) {  
    return new UserViewModelFactory(module, providerUserLoader);
  }
}
