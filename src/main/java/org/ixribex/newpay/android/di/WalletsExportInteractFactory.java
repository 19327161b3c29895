/*
 * Supplies ExportInteract to Dagger through WalletsModule.provideExportInteract, feeding it a
 * WalletRepository2 and a PreferenceRepository read from their providers on every get. Its module
 * is WalletsModule, not DataSourceModule or ViewModelModule, so its create takes a different
 * module type.
 */
package org.ixribex.newpay.android.di;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.data.interact.ExportInteract;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public final class WalletsExportInteractFactory implements Factory<ExportInteract> {

    private final WalletsModule module;

    /**
     * Supplies the WalletRepository2 passed first to provideExportInteract.
     */
    private final Provider<WalletRepository2> walletRepository;

    private final Provider<PreferenceRepository> preferenceRepository;

    @Override
    public ExportInteract get() {
        return provideExportInteract();
    }

    public WalletsExportInteractFactory(WalletsModule module, Provider<WalletRepository2> walletRepository, Provider<PreferenceRepository> preferenceRepository) {
        assert module != null;
        this.module = module;
        assert walletRepository != null;
        this.walletRepository = walletRepository;
        assert preferenceRepository != null;
        this.preferenceRepository = preferenceRepository;
    }

    public ExportInteract provideExportInteract() {
        // walletRepository resolves before preferenceRepository; an exception in the first skips
        // the second and the module call.
        return Preconditions.checkNotNull(module.provideExportInteract(walletRepository.get(), preferenceRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<ExportInteract> create(WalletsModule module, Provider<WalletRepository2> walletRepository, Provider<PreferenceRepository> preferenceRepository) {
        return new WalletsExportInteractFactory(module, walletRepository, preferenceRepository);
    }
}
