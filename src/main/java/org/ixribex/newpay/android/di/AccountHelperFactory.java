package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.AccountHelper;

/**
 * Dagger factory that defers to AppModule.provideAccountHelper.
 */
public final class AccountHelperFactory implements Factory<AccountHelper> {
  private final AppModule module;

  /**
   * The null check is an assertion, so it is active only under -ea.
   */
  public AccountHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Delegates on every call. A null from the module throws NullPointerException.
   */
  @Override
  public AccountHelper get() {  
    return Preconditions.checkNotNull(
        module.provideAccountHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountHelper> create(AppModule module) {  
    return new AccountHelperFactory(module);
  }
}
