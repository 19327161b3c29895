/*
 * Dagger factory that obtains TokenData by passing a WalletRepository2 from repoProvider to
 * WalletsModule.provideTokenData each time get() runs.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.TokenData;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class ProvidesTokenDataFactory implements Factory<TokenData> {
  private final WalletsModule module;

  private final Provider<WalletRepository2> repoProvider;

  public ProvidesTokenDataFactory(WalletsModule module, Provider<WalletRepository2> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public TokenData get() {
    // A null from provideTokenData becomes NullPointerException with the message below, so the
    // module method must always return an object.
    return Preconditions.checkNotNull(
        module.provideTokenData(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenData> create(
      WalletsModule module, Provider<WalletRepository2> repoProvider) {
    return new ProvidesTokenDataFactory(module, repoProvider);
  }
}
