/*
 * Supplies CreateNewIdViewModelFactory for Dagger. It stores CreateNewIdModule and six Providers,
 * one per parameter of provideCreateNewIdViewModelFactory, and resolves nothing until get(). Each
 * get() pulls all six dependencies in field order and forwards them to the module, so every call
 * builds a fresh view model factory backed by whatever instances the providers return. create() is
 * a static wrapper over the constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.CaptchaUseCase;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.viewmodels.user.CreateNewIdViewModelFactory;

public final class CreateNewIdViewModelFactoryFactory
    implements Factory<CreateNewIdViewModelFactory> {
  private final CreateNewIdModule module;

  private final Provider<WalletRepository> providerWalletRepository;

  /**
   * Supplies the AccountRepository passed as the module method's second argument.
   */
  private final Provider<AccountRepository> providerAddressLoader;

  /**
   * Supplies the CaptchaUseCase, third argument.
   */
  private final Provider<CaptchaUseCase> providerTransferLoader;

  /**
   * Supplies the TransactionInteract, fourth argument.
   */
  private final Provider<TransactionInteract> providerTokenManager;

  private final Provider<ProfileStorage> providerWalletService;

  private final Provider<GasEstimateInteract> providerGasEstimateInteract;

  /**
   * Parameter order must match create() and CreateNewIdModule.provideCreateNewIdViewModelFactory.
   */
  public CreateNewIdViewModelFactoryFactory(
      CreateNewIdModule module,
      Provider<WalletRepository> providerWalletRepository,
      Provider<AccountRepository> providerAddressLoader,
      Provider<CaptchaUseCase> providerTransferLoader,
      Provider<TransactionInteract> providerTokenManager,
      Provider<ProfileStorage> providerWalletService,
      Provider<GasEstimateInteract> providerGasEstimateInteract) {
    // These asserts are skipped unless assertions are enabled, so a null provider would only show
    // up as a NullPointerException at get().
    assert module != null;
    this.module = module;
    assert providerWalletRepository != null;
    this.providerWalletRepository = providerWalletRepository;
    assert providerAddressLoader != null;
    this.providerAddressLoader = providerAddressLoader;
    assert providerTransferLoader != null;
    this.providerTransferLoader = providerTransferLoader;
    assert providerTokenManager != null;
    this.providerTokenManager = providerTokenManager;
    assert providerWalletService != null;
    this.providerWalletService = providerWalletService;
    assert providerGasEstimateInteract != null;
    this.providerGasEstimateInteract = providerGasEstimateInteract;
  }

  @Override
  public CreateNewIdViewModelFactory get() {  
    // Providers are called left to right in parameter order, so if one throws, the later ones are
    // never asked and no factory is built; a null return throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCreateNewIdViewModelFactory(
        providerWalletRepository.get(),
        providerAddressLoader.get(),
        providerTransferLoader.get(),
        providerTokenManager.get(),
        providerWalletService.get(),
        providerGasEstimateInteract.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CreateNewIdViewModelFactory> create(
      CreateNewIdModule module,
      Provider<WalletRepository> providerWalletRepository,
      Provider<AccountRepository> providerAddressLoader,
      Provider<CaptchaUseCase> providerTransferLoader,
      Provider<TransactionInteract> providerTokenManager,
      Provider<ProfileStorage> providerWalletService,
      Provider<GasEstimateInteract> providerGasEstimateInteract) {  
    return new CreateNewIdViewModelFactoryFactory(
        module,
        providerWalletRepository,
        providerAddressLoader,
        providerTransferLoader,
        providerTokenManager,
        providerWalletService,
        providerGasEstimateInteract);
  }
}
