package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ContractHelper;

/**
 * Dagger factory that defers to AppModule.provideContractHelper.
 */
public final class ContractHelperFactory implements Factory<ContractHelper> {
  private final AppModule module;

  /**
   * The null check is an assertion, so it is active only under -ea.
   */
  public ContractHelperFactory(AppModule module) {
    assert module != null;
    this.module = module;
  }

  /**
   * Delegates on every call. A null from the module throws NullPointerException.
   */
  @Override
  public ContractHelper get() {  
    return Preconditions.checkNotNull(
        module.provideContractHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContractHelper> create(AppModule module) {  
    return new ContractHelperFactory(module);
  }
}
