/*
 * Dagger factory for ProfileUseCase. On each get() it asks two providers for a WalletRepository2
 * and a PreferenceRepository and passes them to SettingsModule.provideProfileUseCase, which
 * constructs a new ProfileUseCase from them.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.ProfileUseCase;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class ProvidesProfileUseCaseFactory implements Factory<ProfileUseCase> {
  private final SettingsModule module;

  private final Provider<WalletRepository2> repoProvider;

  private final Provider<PreferenceRepository> preferenceRepoProvider;

  public ProvidesProfileUseCaseFactory(
      SettingsModule module,
      Provider<WalletRepository2> repoProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    // These asserts are skipped unless assertions are enabled, so they document the non-null rule
    // rather than enforce it.
    assert module != null;
    this.module = module;
    assert repoProvider != null;
    this.repoProvider = repoProvider;
    assert preferenceRepoProvider != null;
    this.preferenceRepoProvider = preferenceRepoProvider;
  }

  @Override
  public ProfileUseCase get() {
    // The wallet repository is fetched before the preference repository, which matches the module
    // method's parameter order. Java evaluates arguments left to right, so any side effects of the
    // providers happen in that order.
    return Preconditions.checkNotNull(
        module.provideProfileUseCase(repoProvider.get(), preferenceRepoProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ProfileUseCase> create(
      SettingsModule module,
      Provider<WalletRepository2> repoProvider,
      Provider<PreferenceRepository> preferenceRepoProvider) {
    return new ProvidesProfileUseCaseFactory(module, repoProvider, preferenceRepoProvider);
  }
}
