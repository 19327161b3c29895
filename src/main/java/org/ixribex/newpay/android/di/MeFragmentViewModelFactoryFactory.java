/*
 * Wires MeModule.provideMeFragmentViewModelFactory into Dagger. The constructor, or the static
 * create() that calls it, receives MeModule plus thirteen Providers: eight navigators,
 * WalletRepository, ProfileStorage, UnreadNotificationsUseCase, ApiService and
 * TransactionInteract. get() pulls each provider in field order and passes the results
 * positionally to the module, which hands them unchanged to the MeFragmentViewModelFactory
 * constructor. Nothing is cached here, so repeated get() calls return distinct view model
 * factories.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.navigation.AddressBookNavigator;
import org.ixribex.newpay.android.navigation.SettingsNavigator;
import org.ixribex.newpay.android.navigation.BackupNavigator;
import org.ixribex.newpay.android.navigation.CommunityNavigator;
import org.ixribex.newpay.android.navigation.TransferNavigator;
import org.ixribex.newpay.android.navigation.IdentityNavigator;
import org.ixribex.newpay.android.navigation.WalletsNavigator;
import org.ixribex.newpay.android.navigation.MiningNavigator;
import org.ixribex.newpay.android.viewmodels.MeFragmentViewModelFactory;

/**
 * Dagger factory for MeFragmentViewModelFactory. It holds one Provider per constructor argument and resolves all
 * thirteen only when get() is called, not at construction.
 */
public final class MeFragmentViewModelFactoryFactory implements Factory<MeFragmentViewModelFactory> {
  private final MeModule module;

  /**
   * Supplies the SettingsNavigator, first argument of provideMeFragmentViewModelFactory; field
   * names do not follow the types, so match fields to parameters by generic type.
   */
  private final Provider<SettingsNavigator> providerTransactionHelper;

  /**
   * Supplies the AddressBookNavigator, second argument.
   */
  private final Provider<AddressBookNavigator> providerAddressBookNavigator;

  /**
   * Supplies the TransferNavigator, third argument.
   */
  private final Provider<TransferNavigator> providerTransferNavigator;

  /**
   * Supplies the MiningNavigator, fourth argument.
   */
  private final Provider<MiningNavigator> providerNetworkHelper;

  /**
   * Supplies the WalletsNavigator, fifth argument.
   */
  private final Provider<WalletsNavigator> providerWalletsNavigator;

  /**
   * Supplies the IdentityNavigator, sixth argument.
   */
  private final Provider<IdentityNavigator> providerPasswordHelper;

  /**
   * Supplies the CommunityNavigator, seventh argument.
   */
  private final Provider<CommunityNavigator> providerFormatHelper;

  /**
   * Supplies the BackupNavigator, eighth argument.
   */
  private final Provider<BackupNavigator> providerSendNavigator;

  /**
   * Supplies the WalletRepository, ninth argument.
   */
  private final Provider<WalletRepository> providerWalletRepository;

  /**
   * Supplies the ProfileStorage, tenth argument.
   */
  private final Provider<ProfileStorage> providerWalletService;

  /**
   * Supplies the UnreadNotificationsUseCase, eleventh argument.
   */
  private final Provider<UnreadNotificationsUseCase> providerBalanceLoader;

  /**
   * Supplies the ApiService, twelfth argument.
   */
  private final Provider<ApiService> providerApiService;

  /**
   * Supplies the TransactionInteract, the thirteenth and last argument.
   */
  private final Provider<TransactionInteract> providerTokenManager;

  /**
   * Parameter order is fixed by the generated component and must stay in step with create() and
   * with MeModule.provideMeFragmentViewModelFactory.
   */
  public MeFragmentViewModelFactoryFactory(
      MeModule module,
      Provider<SettingsNavigator> providerTransactionHelper,
      Provider<AddressBookNavigator> providerAddressBookNavigator,
      Provider<TransferNavigator> providerTransferNavigator,
      Provider<MiningNavigator> providerNetworkHelper,
      Provider<WalletsNavigator> providerWalletsNavigator,
      Provider<IdentityNavigator> providerPasswordHelper,
      Provider<CommunityNavigator> providerFormatHelper,
      Provider<BackupNavigator> providerSendNavigator,
      Provider<WalletRepository> providerWalletRepository,
      Provider<ProfileStorage> providerWalletService,
      Provider<UnreadNotificationsUseCase> providerBalanceLoader,
      Provider<ApiService> providerApiService,
      Provider<TransactionInteract> providerTokenManager) {  
    // Each assert guards one argument but only when assertions are enabled; in a normal run a null
    // provider is stored silently and fails with NullPointerException when get() reaches it, after
    // the providers before it have already been called.
    assert module != null;
    this.module = module;
    assert providerTransactionHelper != null;
    this.providerTransactionHelper = providerTransactionHelper;
    assert providerAddressBookNavigator != null;
    this.providerAddressBookNavigator = providerAddressBookNavigator;
    assert providerTransferNavigator != null;
    this.providerTransferNavigator = providerTransferNavigator;
    assert providerNetworkHelper != null;
    this.providerNetworkHelper = providerNetworkHelper;
    assert providerWalletsNavigator != null;
    this.providerWalletsNavigator = providerWalletsNavigator;
    assert providerPasswordHelper != null;
    this.providerPasswordHelper = providerPasswordHelper;
    assert providerFormatHelper != null;
    this.providerFormatHelper = providerFormatHelper;
    assert providerSendNavigator != null;
    this.providerSendNavigator = providerSendNavigator;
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
   * Every call resolves all thirteen providers again. The unscoped helper bindings from MeModule
   * therefore produce new helpers for each MeFragmentViewModelFactory, while the repositories and services depend
   * on their own scopes.
   */
  @Override
  public MeFragmentViewModelFactory get() {  
    // Provider calls happen left to right, so the navigators are resolved before the repositories
    // and services; an exception from any provider stops the rest and returns nothing. If the
    // module returned null, checkNotNull would throw NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideMeFragmentViewModelFactory(
        providerTransactionHelper.get(),
        providerAddressBookNavigator.get(),
        providerTransferNavigator.get(),
        providerNetworkHelper.get(),
        providerWalletsNavigator.get(),
        providerPasswordHelper.get(),
        providerFormatHelper.get(),
        providerSendNavigator.get(),
        providerWalletRepository.get(),
        providerWalletService.get(),
        providerBalanceLoader.get(),
        providerApiService.get(),
        providerTokenManager.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point the component can call instead of the constructor; it adds no checks of its
   * own.
   */
  public static Factory<MeFragmentViewModelFactory> create(
      MeModule module,
      Provider<SettingsNavigator> providerTransactionHelper,
      Provider<AddressBookNavigator> providerAddressBookNavigator,
      Provider<TransferNavigator> providerTransferNavigator,
      Provider<MiningNavigator> providerNetworkHelper,
      Provider<WalletsNavigator> providerWalletsNavigator,
      Provider<IdentityNavigator> providerPasswordHelper,
      Provider<CommunityNavigator> providerFormatHelper,
      Provider<BackupNavigator> providerSendNavigator,
      Provider<WalletRepository> providerWalletRepository,
      Provider<ProfileStorage> providerWalletService,
      Provider<UnreadNotificationsUseCase> providerBalanceLoader,
      Provider<ApiService> providerApiService,
      Provider<TransactionInteract> providerTokenManager) {  
    // Arguments pass straight through in the constructor's order; since all thirteen providers
    // have different generic types, a misordered argument is a compile error rather than a silent
    // swap.
    return new MeFragmentViewModelFactoryFactory(
        module,
        providerTransactionHelper,
        providerAddressBookNavigator,
        providerTransferNavigator,
        providerNetworkHelper,
        providerWalletsNavigator,
        providerPasswordHelper,
        providerFormatHelper,
        providerSendNavigator,
        providerWalletRepository,
        providerWalletService,
        providerBalanceLoader,
        providerApiService,
        providerTokenManager);
  }
}
