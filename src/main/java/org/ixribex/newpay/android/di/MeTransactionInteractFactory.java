package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;

/**
 * Dagger factory for MeModule's TransactionInteract binding. It resolves TransactionRepository
 * lazily, once per get().
 */
public final class MeTransactionInteractFactory implements Factory<TransactionInteract> {
  private final MeModule module;

  private final Provider<TransactionRepository> providerTokenRepository;

  /**
   * Both null checks are assertions, so they apply only when assertions are enabled.
   */
  public MeTransactionInteractFactory(
      MeModule module, Provider<TransactionRepository> providerTokenRepository) {  
    assert module != null;
    this.module = module;
    assert providerTokenRepository != null;
    this.providerTokenRepository = providerTokenRepository;
  }

  /**
   * Pulls a TransactionRepository from its provider on every call. Whether that is a shared instance
   * depends on how that binding is scoped.
   */
  @Override
  public TransactionInteract get() {  
    return Preconditions.checkNotNull(
        module.provideTransactionInteract(providerTokenRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation hook used by the generated component.
   */
  public static Factory<TransactionInteract> create(
      MeModule module, Provider<TransactionRepository> providerTokenRepository) {  
    return new MeTransactionInteractFactory(module, providerTokenRepository);
  }
}
