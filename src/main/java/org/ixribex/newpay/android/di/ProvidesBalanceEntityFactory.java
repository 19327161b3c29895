/*
 * Dagger factory producing a BalanceEntity. Each get() pulls a TransactionRepository from its
 * provider and hands it to ReportModule.provideBalanceEntity, so the repository's lifetime is
 * whatever its provider decides.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.BalanceEntity;
import org.ixribex.newpay.android.data.repository.TransactionRepository;

public final class ProvidesBalanceEntityFactory implements Factory<BalanceEntity> {
  private final ReportModule module;

  private final Provider<TransactionRepository> repoProvider;

  public ProvidesBalanceEntityFactory(ReportModule module, Provider<TransactionRepository> repoProvider) {
    // Java asserts are off unless enabled at runtime, so a null module normally passes here and
    // fails later as NullPointerException inside get().
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public BalanceEntity get() {
    return Preconditions.checkNotNull(
        module.provideBalanceEntity(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<BalanceEntity> create(
      ReportModule module, Provider<TransactionRepository> repoProvider) {
    return new ProvidesBalanceEntityFactory(module, repoProvider);
  }
}
