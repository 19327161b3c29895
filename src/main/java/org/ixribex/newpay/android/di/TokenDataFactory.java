/*
 * Supplies TokenData to Dagger by passing a WalletRepository2 from its provider to
 * DataModule.provideTokenData, which builds a new TokenData per call. The factory stores only the
 * module and provider, and get() runs provideTokenData.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.TokenData;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class TokenDataFactory implements Factory<TokenData> {
  private final DataModule module;

  private final Provider<WalletRepository2> walletRepository2Provider;

  public TokenDataFactory(DataModule module, Provider<WalletRepository2> walletRepository2Provider) {
    // These asserts run only with assertions enabled. Without them a null value is kept and fails
    // with NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert walletRepository2Provider != null;
    this.walletRepository2Provider = walletRepository2Provider;
  }

  @Override
  public TokenData get() {
    return provideTokenData();
  }

  public TokenData provideTokenData() {
    return Preconditions.checkNotNull(
        module.provideTokenData(walletRepository2Provider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TokenData> create(
      DataModule module, Provider<WalletRepository2> walletRepository2Provider) {
    return new TokenDataFactory(module, walletRepository2Provider);
  }
}
