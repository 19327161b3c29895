package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.ContactLoader;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Hands out ContactLoader through CommunityNodeModule, taking a WalletRepository2 from its
 * provider on each get().
 */
public final class CommunityNodeContactLoaderFactory implements Factory<ContactLoader> {
  private final CommunityNodeModule module;
  private final Provider<WalletRepository2> repositoryProvider;

  public CommunityNodeContactLoaderFactory(CommunityNodeModule module,
                            Provider<WalletRepository2> repositoryProvider) {
    // The null checks only run when assertions are enabled.
    assert module != null;
    this.module = module;
    assert repositoryProvider != null;
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ContactLoader get() {
    // A null result from provideContactLoader throws here instead of reaching the caller.
    return Preconditions.checkNotNull(
            module.provideContactLoader(repositoryProvider.get()),
            "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactLoader> create(CommunityNodeModule module,
                                                 Provider<WalletRepository2> repositoryProvider) {
    return new CommunityNodeContactLoaderFactory(module, repositoryProvider);
  }
}
