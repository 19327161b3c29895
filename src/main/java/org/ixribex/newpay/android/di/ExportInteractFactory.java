/*
 * Supplies ExportInteract objects to Dagger by resolving a WalletRepository2 and a
 * PreferenceRepository from providers on each get() and handing them to the module. The factory
 * keeps no instance of its own. DataModule.provideExportInteract always constructs a new
 * ExportInteract, so every get() returns a distinct object.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.ExportInteract;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Factory for ExportInteract. It delegates to DataModule.provideExportInteract.
 */
public final class ExportInteractFactory implements Factory<ExportInteract> {
  private final DataModule module;

  private final Provider<WalletRepository2> walletRepository2Provider;

  private final Provider<PreferenceRepository> preferenceRepositoryProvider;

  public ExportInteractFactory(
      DataModule module,
      Provider<WalletRepository2> walletRepository2Provider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    // These asserts are checked only when assertions are enabled. Without them a null value is
    // stored and fails with a NullPointerException on first use.
    assert module != null;
    this.module = module;
    assert walletRepository2Provider != null;
    this.walletRepository2Provider = walletRepository2Provider;
    assert preferenceRepositoryProvider != null;
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
  }

  @Override
  public ExportInteract get() {
    return provideExportInteract();
  }

  public ExportInteract provideExportInteract() {
    // A null from the module throws NullPointerException. The wallet provider is asked before the
    // preference provider.
    return Preconditions.checkNotNull(
        module.provideExportInteract(walletRepository2Provider.get(), preferenceRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ExportInteract> create(
      DataModule module,
      Provider<WalletRepository2> walletRepository2Provider,
      Provider<PreferenceRepository> preferenceRepositoryProvider) {
    return new ExportInteractFactory(module, walletRepository2Provider, preferenceRepositoryProvider);
  }
}
