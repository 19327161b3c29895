/*
 * Supplies GasEstimateInteract for Dagger through CreateNewIdModule, feeding it a
 * WalletRepository2 drawn from the stored provider; the module and provider are bound at
 * construction, and create() simply forwards to the constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Dagger factory for GasEstimateInteract. It resolves WalletRepository2 once per get().
 */
public final class GasEstimateInteractFactory implements Factory<GasEstimateInteract> {
  private final CreateNewIdModule module;

  /**
   * Typed Provider<WalletRepository2>, so it cannot be wired to a plain WalletRepository binding.
   */
  private final Provider<WalletRepository2> providerContactRepository;

  public GasEstimateInteractFactory(
      CreateNewIdModule module, Provider<WalletRepository2> providerContactRepository) {  
    assert module != null;
    this.module = module;
    assert providerContactRepository != null;
    this.providerContactRepository = providerContactRepository;
  }

  @Override
  public GasEstimateInteract get() {  
    // The module builds a new GasEstimateInteract each call; a null result triggers
    // NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideGasEstimateInteract(providerContactRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<GasEstimateInteract> create(
      CreateNewIdModule module, Provider<WalletRepository2> providerContactRepository) {  
    return new GasEstimateInteractFactory(module, providerContactRepository);
  }
}
