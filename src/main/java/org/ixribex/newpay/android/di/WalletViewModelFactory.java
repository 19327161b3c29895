package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.navigation.AccountHelper;
import org.ixribex.newpay.android.navigation.AppNavigator2;
import org.ixribex.newpay.android.navigation.BackupNavigator;
import org.ixribex.newpay.android.navigation.CommunityNavigator;
import org.ixribex.newpay.android.navigation.ContractHelper;
import org.ixribex.newpay.android.navigation.IdentityNavigator;
import org.ixribex.newpay.android.navigation.KeyHelper;
import org.ixribex.newpay.android.navigation.MiningNavigator;
import org.ixribex.newpay.android.viewmodels.MeViewModel;

/**
 * Dagger factory for MeViewModel. It holds one Provider per constructor argument and resolves all
 * thirteen only when get() is called, not at construction.
 */
public final class WalletViewModelFactory implements Factory<MeViewModel> {
  private final AppModule module;

  private final Provider<AppNavigator2> providerTransactionHelper;

  private final Provider<AccountHelper> providerAccountHelper;

  private final Provider<ContractHelper> providerContractHelper;

  private final Provider<MiningNavigator> providerNetworkHelper;

  private final Provider<KeyHelper> providerKeyHelper;

  private final Provider<IdentityNavigator> providerPasswordHelper;

  private final Provider<CommunityNavigator> providerFormatHelper;

  private final Provider<BackupNavigator> providerClipboardHelper;

  private final Provider<WalletRepository> providerWalletRepository;

  private final Provider<ProfileStorage> providerWalletService;

  private final Provider<UnreadNotificationsUseCase> providerBalanceLoader;

  private final Provider<ApiService> providerApiService;

  private final Provider<TransactionInteract> providerTokenManager;

  /**
   * Parameter order is fixed by the generated component and must stay in step with create() and
   * with AppModule.provideWalletViewModel.
   */
  public WalletViewModelFactory(
      AppModule module,
      Provider<AppNavigator2> providerTransactionHelper,
      Provider<AccountHelper> providerAccountHelper,
      Provider<ContractHelper> providerContractHelper,
      Provider<MiningNavigator> providerNetworkHelper,
      Provider<KeyHelper> providerKeyHelper,
      Provider<IdentityNavigator> providerPasswordHelper,
      Provider<CommunityNavigator> providerFormatHelper,
      Provider<BackupNavigator> providerClipboardHelper,
      Provider<WalletRepository> providerWalletRepository,
      Provider<ProfileStorage> providerWalletService,
      Provider<UnreadNotificationsUseCase> providerBalanceLoader,
      Provider<ApiService> providerApiService,
      Provider<TransactionInteract> providerTokenManager) {  
    // Each check below is an assertion. With assertions disabled, a null provider passes
    // construction and only surfaces as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert providerTransactionHelper != null;
    this.providerTransactionHelper = providerTransactionHelper;
    assert providerAccountHelper != null;
    this.providerAccountHelper = providerAccountHelper;
    assert providerContractHelper != null;
    this.providerContractHelper = providerContractHelper;
    assert providerNetworkHelper != null;
    this.providerNetworkHelper = providerNetworkHelper;
    assert providerKeyHelper != null;
    this.providerKeyHelper = providerKeyHelper;
    assert providerPasswordHelper != null;
    this.providerPasswordHelper = providerPasswordHelper;
    assert providerFormatHelper != null;
    this.providerFormatHelper = providerFormatHelper;
    assert providerClipboardHelper != null;
    this.providerClipboardHelper = providerClipboardHelper;
    assert providerWalletRepository != null;
    this.providerWalletRepository = providerWalletRepository;
    assert providerWalletService != null;
    this.providerWalletService = providerWalletService;
    assert providerBalanceLoader != null;
    this.providerBalanceLoader = providerBalanceLoader;
    assert providerApiService != null;
    this.providerApiService = providerApiService;
    assert providerTokenManager != null;
    this.providerTokenManager = providerTokenManager;
  }

  /**
   * Every call resolves all thirteen providers again. The unscoped helper bindings from AppModule
   * therefore produce new helpers for each MeViewModel, while the repositories and services depend
   * on their own scopes.
   */
  @Override
  public MeViewModel get() {  
    // Provider.get() calls run in argument order. If one throws, the providers before it have
    // already built their objects and those objects are discarded.
    return Preconditions.checkNotNull(
        module.provideWalletViewModel(
        providerTransactionHelper.get(),
        providerAccountHelper.get(),
        providerContractHelper.get(),
        providerNetworkHelper.get(),
        providerKeyHelper.get(),
        providerPasswordHelper.get(),
        providerFormatHelper.get(),
        providerClipboardHelper.get(),
        providerWalletRepository.get(),
        providerWalletService.get(),
        providerBalanceLoader.get(),
        providerApiService.get(),
        providerTokenManager.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Mirrors the constructor exactly. Adding or reordering a dependency means changing both, plus
   * the module method.
   */
  public static Factory<MeViewModel> create(
      AppModule module,
      Provider<AppNavigator2> providerTransactionHelper,
      Provider<AccountHelper> providerAccountHelper,
      Provider<ContractHelper> providerContractHelper,
      Provider<MiningNavigator> providerNetworkHelper,
      Provider<KeyHelper> providerKeyHelper,
      Provider<IdentityNavigator> providerPasswordHelper,
      Provider<CommunityNavigator> providerFormatHelper,
      Provider<BackupNavigator> providerClipboardHelper,
      Provider<WalletRepository> providerWalletRepository,
      Provider<ProfileStorage> providerWalletService,
      Provider<UnreadNotificationsUseCase> providerBalanceLoader,
      Provider<ApiService> providerApiService,
      Provider<TransactionInteract> providerTokenManager) {  
    return new WalletViewModelFactory(
        module,
        providerTransactionHelper,
        providerAccountHelper,
        providerContractHelper,
        providerNetworkHelper,
        providerKeyHelper,
        providerPasswordHelper,
        providerFormatHelper,
        providerClipboardHelper,
        providerWalletRepository,
        providerWalletService,
        providerBalanceLoader,
        providerApiService,
        providerTokenManager);
  }
}
