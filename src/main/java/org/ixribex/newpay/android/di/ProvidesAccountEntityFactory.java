/*
 * Dagger factory that yields an AccountEntity. On each get() it fetches a NetworkRepository from
 * its provider and passes it to ReportModule.provideAccountEntity, and nothing is cached between
 * calls.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.repository.NetworkRepository;

public final class ProvidesAccountEntityFactory implements Factory<AccountEntity> {
  private final ReportModule module;

  private final Provider<NetworkRepository> repoProvider;

  public ProvidesAccountEntityFactory(ReportModule module, Provider<NetworkRepository> repoProvider) {
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
  }

  @Override
  public AccountEntity get() {
    // If the module method returns null, checkNotNull throws NullPointerException with the message
    // below instead of handing null to the injection site.
    return Preconditions.checkNotNull(
        module.provideAccountEntity(repoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AccountEntity> create(
      ReportModule module, Provider<NetworkRepository> repoProvider) {
    return new ProvidesAccountEntityFactory(module, repoProvider);
  }
}
