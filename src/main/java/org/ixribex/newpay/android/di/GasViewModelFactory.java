/*
 * Builds a GasViewModel through GasModule.provideGasViewModel from three inputs: a FaucetInteract,
 * a CaptchaUseCase and a WalletRepository. Each is pulled from its provider on every get call.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CaptchaUseCase;
import org.ixribex.newpay.android.data.interact.FaucetInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.GasViewModel;

public final class GasViewModelFactory implements Factory<GasViewModel> {
  private final GasModule module;

  /**
   * Despite its field name, this supplies the FaucetInteract, the first module argument.
   */
  private final Provider<FaucetInteract> transactionUseCaseProvider;

  /**
   * Supplies the CaptchaUseCase, the second module argument.
   */
  private final Provider<CaptchaUseCase> balanceUseCaseProvider;

  /**
   * Supplies the WalletRepository, the third module argument.
   */
  private final Provider<WalletRepository> settingsRepositoryProvider;

  public GasViewModelFactory(
      GasModule module,
      Provider<FaucetInteract> transactionUseCaseProvider,
      Provider<CaptchaUseCase> balanceUseCaseProvider,
      Provider<WalletRepository> settingsRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert transactionUseCaseProvider != null;
    this.transactionUseCaseProvider = transactionUseCaseProvider;
    assert balanceUseCaseProvider != null;
    this.balanceUseCaseProvider = balanceUseCaseProvider;
    assert settingsRepositoryProvider != null;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
  }

  @Override
  public GasViewModel get() {
    // Arguments are resolved left to right in this order. The three types differ, so a mismatch
    // with the module signature fails to compile. A null view model throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideGasViewModel(
            transactionUseCaseProvider.get(),
            balanceUseCaseProvider.get(),
            settingsRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static counterpart of the constructor, typed as the Factory interface.
   */
  public static Factory<GasViewModel> create(
      GasModule module,
      Provider<FaucetInteract> transactionUseCaseProvider,
      Provider<CaptchaUseCase> balanceUseCaseProvider,
      Provider<WalletRepository> settingsRepositoryProvider) {
    return new GasViewModelFactory(module, transactionUseCaseProvider, balanceUseCaseProvider, settingsRepositoryProvider);
  }
}
