/*
 * Holds one module and one provider, and uses them only in get. Nothing get returns is cached.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.TransactionRepository;

/**
 * Produces TransactionInteract via CoreModule.provideTransactionInteract. It fetches a TransactionRepository
 * from the provider each time get is called.
 */
public final class CoreTransactionInteractFactory implements Factory<TransactionInteract> {
  private final CoreModule module;

  /**
   * The field is named after the module parameter cacheRepository, but its type is
   * TransactionRepository.
   */
  private final Provider<TransactionRepository> cacheRepositoryProvider;

  public CoreTransactionInteractFactory(
      CoreModule module,
      Provider<TransactionRepository> cacheRepositoryProvider) {
    // The assert is skipped unless assertions are enabled, so a null can reach the field.
    assert module != null;
    this.module = module;
    assert cacheRepositoryProvider != null;
    this.cacheRepositoryProvider = cacheRepositoryProvider;
  }

  @Override
  public TransactionInteract get() {
    // A null TransactionInteract from the module throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideTransactionInteract(cacheRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, returned as the Factory interface.
   */
  public static Factory<TransactionInteract> create(
      CoreModule module,
      Provider<TransactionRepository> cacheRepositoryProvider) {
    return new CoreTransactionInteractFactory(module, cacheRepositoryProvider);
  }
}
