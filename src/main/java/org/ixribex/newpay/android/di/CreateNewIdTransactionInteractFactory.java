/*
 * Supplies TransactionInteract for CreateNewIdModule's binding: it keeps the module plus providers
 * for TransactionRepository and PreferenceRepository, and on each get() pulls one of each and
 * passes them to provideTransactionInteract. create() mirrors the constructor's parameter order.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;

/**
 * Dagger factory for CreateNewIdModule's TransactionInteract. It resolves two repositories per get().
 */
public final class CreateNewIdTransactionInteractFactory implements Factory<TransactionInteract> {
  private final CreateNewIdModule module;

  /**
   * Supplies the TransactionRepository passed first to provideTransactionInteract.
   */
  private final Provider<TransactionRepository> providerTokenRepository;

  /**
   * Supplies the PreferenceRepository passed second; swapping the two providers would not compile
   * because their generic types differ.
   */
  private final Provider<PreferenceRepository> providerHistoryRepository;

  public CreateNewIdTransactionInteractFactory(
      CreateNewIdModule module,
      Provider<TransactionRepository> providerTokenRepository,
      Provider<PreferenceRepository> providerHistoryRepository) {  
    // Assertions run only with -ea; otherwise nulls are stored and surface later as a
    // NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert providerTokenRepository != null;
    this.providerTokenRepository = providerTokenRepository;
    assert providerHistoryRepository != null;
    this.providerHistoryRepository = providerHistoryRepository;
  }

  /**
   * TransactionRepository is resolved before PreferenceRepository, because Java evaluates arguments
   * left to right. A failure in the first skips the second.
   */
  @Override
  public TransactionInteract get() {  
    return Preconditions.checkNotNull(
        module.provideTransactionInteract(providerTokenRepository.get(), providerHistoryRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<TransactionInteract> create(
      CreateNewIdModule module,
      Provider<TransactionRepository> providerTokenRepository,
      Provider<PreferenceRepository> providerHistoryRepository) {  
    return new CreateNewIdTransactionInteractFactory(module, providerTokenRepository, providerHistoryRepository);
  }
}
