/*
 * Assembles the app's dependency graph in two layers and exposes it through dispatching injectors.
 * initialize() fills the root provider fields from AndroidModule and DataSourceModule once,
 * wrapping all but the app and context bindings in DoubleCheck so each object is made on first use
 * and then shared. Per-screen methods combine those shared fields with a freshly constructed
 * screen module into a view model provider. Maps keyed by activity, support fragment and service
 * class hold Providers of ScreenSubcomponentBuilder, and inject(App) hands App providers of the
 * injectors built over them. A screen's module and factory chain are created only when its builder
 * is built, so they are new for every injection while repositories and services stay
 * component-wide.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import dagger.MembersInjector;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.MapBuilder;
import dagger.internal.Preconditions;

import java.util.Collections;
import java.util.Map;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.App_MembersInjector;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.NonceStore;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.ChainService;
import org.ixribex.newpay.android.data.service.GasPriceService;
import org.ixribex.newpay.android.data.service.GeTuiIntentService;
import org.ixribex.newpay.android.data.service.GeTuiIntentService_MembersInjector;
import org.ixribex.newpay.android.data.service.KeyStore;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.data.service.WalletApiService;
import org.ixribex.newpay.android.viewmodels.AboutViewModel;
import org.ixribex.newpay.android.viewmodels.HomeActivityViewModelFactory;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;
import org.ixribex.newpay.android.viewmodels.MiningViewModelFactory;
import org.ixribex.newpay.android.viewmodels.ConfirmationViewModel;
import org.ixribex.newpay.android.viewmodels.ContactViewModel;
import org.ixribex.newpay.android.viewmodels.DappViewModelFactory;
import org.ixribex.newpay.android.viewmodels.HomeModelFactory;
import org.ixribex.newpay.android.viewmodels.MainViewModel;
import org.ixribex.newpay.android.viewmodels.MeFragmentViewModelFactory;
import org.ixribex.newpay.android.viewmodels.OrderViewModel;
import org.ixribex.newpay.android.viewmodels.PaymentViewModel;
import org.ixribex.newpay.android.viewmodels.ImportWalletViewModelFactory;
import org.ixribex.newpay.android.viewmodels.ReportViewModel;
import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;
import org.ixribex.newpay.android.viewmodels.UpdateWalletPasswordViewModel;
import org.ixribex.newpay.android.viewmodels.WalletsListViewModelFactory;
import org.ixribex.newpay.android.viewmodels.addressbook.AddressBookViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;
import org.ixribex.newpay.android.viewmodels.user.CreateNewIdViewModelFactory;
import org.ixribex.newpay.android.views.account.BackupActivity;
import org.ixribex.newpay.android.views.account.BackupActivityInjector;
import org.ixribex.newpay.android.views.account.CreateWalletActivity;
import org.ixribex.newpay.android.views.account.CreateWalletActivityInjector;
import org.ixribex.newpay.android.views.account.ImportWalletActivity;
import org.ixribex.newpay.android.views.account.ImportWalletActivityInjector;
import org.ixribex.newpay.android.views.account.LockedDetailActivity;
import org.ixribex.newpay.android.views.account.LockedDetailActivityInjector;
import org.ixribex.newpay.android.views.account.ValidateBackupActivity;
import org.ixribex.newpay.android.views.account.ValidateBackupActivityInjector;
import org.ixribex.newpay.android.views.account.WalletDetailActivity;
import org.ixribex.newpay.android.views.account.WalletDetailActivityInjector;
import org.ixribex.newpay.android.views.account.WalletsActivity;
import org.ixribex.newpay.android.views.account.WalletsActivityInjector;
import org.ixribex.newpay.android.views.account.WalletsListActivity;
import org.ixribex.newpay.android.views.account.WalletsListActivityInjector;
import org.ixribex.newpay.android.views.authorize.AuthorizeActivity;
import org.ixribex.newpay.android.views.authorize.AuthorizeActivity_MembersInjector;
import org.ixribex.newpay.android.views.authorize.AuthorizeV2Activity;
import org.ixribex.newpay.android.views.authorize.AuthorizeV2Activity_MembersInjector;
import org.ixribex.newpay.android.views.base.BaseMvvmFragment;
import org.ixribex.newpay.android.views.communitynode.ApplyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.ApplyCommunityNodeActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.ChangeLockedActivity;
import org.ixribex.newpay.android.views.communitynode.ChangeLockedActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.ChangeVoteActionActivity;
import org.ixribex.newpay.android.views.communitynode.ChangeVoteActionActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeDetailActivity;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeDetailActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeListActivity;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeListActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.FillInNodeActivity;
import org.ixribex.newpay.android.views.communitynode.FillInNodeActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.MyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.MyCommunityNodeActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.MyVoteListActivity;
import org.ixribex.newpay.android.views.communitynode.MyVoteListActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.ReApplyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.ReApplyCommunityNodeActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.UnLockConfirmActivity;
import org.ixribex.newpay.android.views.communitynode.UnLockConfirmActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.UpdateCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.UpdateCommunityNodeActivityMembersInjector;
import org.ixribex.newpay.android.views.communitynode.VoteActionActivity;
import org.ixribex.newpay.android.views.communitynode.VoteActionActivityMembersInjector;
import org.ixribex.newpay.android.views.contact.AddressBookActivity;
import org.ixribex.newpay.android.views.contact.AddressBookActivityMembersInjector;
import org.ixribex.newpay.android.views.contact.UpdateWalletPasswordActivity;
import org.ixribex.newpay.android.views.contact.UpdateWalletPasswordActivityMembersInjector;
import org.ixribex.newpay.android.views.device.NewCashActivity;
import org.ixribex.newpay.android.views.device.NewCashActivity_MembersInjector;
import org.ixribex.newpay.android.views.home.DAppFragment;
import org.ixribex.newpay.android.views.home.DAppFragment_MembersInjector;
import org.ixribex.newpay.android.views.home.HomeActivity;
import org.ixribex.newpay.android.views.home.HomeActivity_MembersInjector;
import org.ixribex.newpay.android.views.home.HomeFragment;
import org.ixribex.newpay.android.views.home.HomeFragment_MembersInjector;
import org.ixribex.newpay.android.views.home.MeFragment;
import org.ixribex.newpay.android.views.home.MeFragment_MembersInjector;
import org.ixribex.newpay.android.views.incentive.InviteActivity;
import org.ixribex.newpay.android.views.incentive.InviteActivityMembersInjector;
import org.ixribex.newpay.android.views.incentive.MiningActivity;
import org.ixribex.newpay.android.views.incentive.MiningActivityMembersInjector;
import org.ixribex.newpay.android.views.incentive.NewForceDetailActivity;
import org.ixribex.newpay.android.views.incentive.NewForceDetailActivityMembersInjector;
import org.ixribex.newpay.android.views.incentive.ReceivedNewHistoryActivity;
import org.ixribex.newpay.android.views.incentive.ReceivedNewHistoryActivityMembersInjector;
import org.ixribex.newpay.android.views.intro.DappWebViewActivity;
import org.ixribex.newpay.android.views.intro.DappWebViewActivity_MembersInjector;
import org.ixribex.newpay.android.views.redpocket.PocketDetailActivity;
import org.ixribex.newpay.android.views.redpocket.PocketDetailActivity_MembersInjector;
import org.ixribex.newpay.android.views.redpocket.ReceivedFragment;
import org.ixribex.newpay.android.views.redpocket.ReceivedFragment_MembersInjector;
import org.ixribex.newpay.android.views.redpocket.RedPocketActivity;
import org.ixribex.newpay.android.views.redpocket.RedPocketActivity_MembersInjector;
import org.ixribex.newpay.android.views.redpocket.RedPocketRecordsActivity;
import org.ixribex.newpay.android.views.redpocket.RedPocketRecordsActivity_MembersInjector;
import org.ixribex.newpay.android.views.redpocket.SendFragment;
import org.ixribex.newpay.android.views.redpocket.SendFragment_MembersInjector;
import org.ixribex.newpay.android.views.settings.AboutActivity;
import org.ixribex.newpay.android.views.settings.AboutActivity_MembersInjector;
import org.ixribex.newpay.android.views.settings.LanguageSettingsActivity;
import org.ixribex.newpay.android.views.settings.LanguageSettingsActivity_MembersInjector;
import org.ixribex.newpay.android.views.settings.NewPaySettingsActivity;
import org.ixribex.newpay.android.views.settings.NewPaySettingsActivity_MembersInjector;
import org.ixribex.newpay.android.views.settings.SettingsActivity;
import org.ixribex.newpay.android.views.settings.SettingsActivity_MembersInjector;
import org.ixribex.newpay.android.views.settings.SwitchNetworkActivity;
import org.ixribex.newpay.android.views.settings.SwitchNetworkActivity_MembersInjector;
import org.ixribex.newpay.android.views.transaction.ConfirmationActivity;
import org.ixribex.newpay.android.views.transaction.ConfirmationActivity_MembersInjector;
import org.ixribex.newpay.android.views.transaction.GasSettingsActivity;
import org.ixribex.newpay.android.views.transaction.GasSettingsActivity_MembersInjector;
import org.ixribex.newpay.android.views.transaction.SendActivity;
import org.ixribex.newpay.android.views.transaction.SendActivity_MembersInjector;
import org.ixribex.newpay.android.views.transaction.SendToDEXActivity;
import org.ixribex.newpay.android.views.transaction.SendToDEXActivity_MembersInjector;
import org.ixribex.newpay.android.views.transaction.TokensActivity;
import org.ixribex.newpay.android.views.transaction.TokensActivity_MembersInjector;
import org.ixribex.newpay.android.views.transaction.TransactionDetailActivity;
import org.ixribex.newpay.android.views.transaction.TransactionDetailActivity_MembersInjector;
import org.ixribex.newpay.android.views.transaction.TransactionsActivity;
import org.ixribex.newpay.android.views.transaction.TransactionsActivity_MembersInjector;
import org.ixribex.newpay.android.views.user.CompleteProfileActivity;
import org.ixribex.newpay.android.views.user.CompleteProfileActivity_MembersInjector;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity_MembersInjector;
import org.ixribex.newpay.android.views.user.InviteCodeActivity;
import org.ixribex.newpay.android.views.user.InviteCodeActivity_MembersInjector;
import org.ixribex.newpay.android.views.user.MeProfileActivity;
import org.ixribex.newpay.android.views.user.MeProfileActivity_MembersInjector;
import org.ixribex.newpay.android.views.user.NewidBarcodeActivity;
import org.ixribex.newpay.android.views.user.NewidBarcodeActivity_MembersInjector;
import org.ixribex.newpay.android.views.user.ProfileSecondStepActivity;
import org.ixribex.newpay.android.views.user.ProfileSecondStepActivity_MembersInjector;
import org.ixribex.newpay.android.views.user.UpdateCellphoneActivity;
import org.ixribex.newpay.android.views.user.UpdateCellphoneActivity_MembersInjector;
import org.ixribex.newpay.android.views.user.UpdateNickNameActivity;
import org.ixribex.newpay.android.views.user.UpdateNickNameActivity_MembersInjector;

/**
 * The root component, written in the form dagger-compiler gives it: the root bindings of
 * AndroidModule and DataSourceModule through their factories, singletons held by DoubleCheck, and one
 * injector factory per screen.
 */
public final class DaggerAppInjectorComponent implements AppInjectorComponent {
  /**
   * Always returns the App given to the builder, and contextProvider is its only reader.
   */
  private Provider<App> appProvider;

  /**
   * Unscoped, so every get() goes back through ContextFactory. It feeds the preference, Picasso,
   * wallet repository, key store and profile storage bindings.
   */
  private Provider<Context> contextProvider;

  /**
   * A component-wide Gson passed to the wallet API, chain, API, NewNetClient and gas price
   * services.
   */
  private Provider<Gson> gsonProvider;

  /**
   * One client shared by Picasso, WalletRepository2, OrderRepository and the wallet API, chain,
   * API, NewNetClient and gas price services.
   */
  private Provider<OkHttpClient> okHttpClientProvider;

  /**
   * Read by the create-wallet, export, profile use case and CreateNewId transaction interact
   * factories.
   */
  private Provider<PreferenceRepository> preferenceRepositoryProvider;

  /**
   * Only DAppFragment's view model factory uses it.
   */
  private Provider<Picasso> picassoProvider;

  private Provider<WalletRepository> walletRepositoryProvider;

  /**
   * Read only by the WalletRepository2 and TransactionRepository bindings.
   */
  private Provider<KeyStore> keyStoreProvider;

  private Provider<ProfileStorage> profileStorageProvider;

  /**
   * Only NetworkRepository depends on it.
   */
  private Provider<WalletApiService> walletApiServiceProvider;

  /**
   * Built over the wallet repository and wallet API service. It feeds WalletRepository2, the
   * chain, API, NewNetClient and order bindings, and several screen factories directly.
   */
  private Provider<NetworkRepository> networkRepositoryProvider;

  /**
   * Built over the HTTP client, wallet repository, key store and network repository. It is passed
   * to the screen-level current wallet, balance, history, token and gas estimate factories.
   */
  private Provider<WalletRepository2> walletRepository2Provider;

  /**
   * Used only to build TransactionRepository.
   */
  private Provider<ChainService> chainServiceProvider;

  /**
   * Combines the network repository, key store and chain service. Screen factories reach the chain
   * service only through it.
   */
  private Provider<TransactionRepository> transactionRepositoryProvider;

  private Provider<ApiService> apiServiceProvider;

  private Provider<NewNetClient> newNetClientProvider;

  /**
   * Only OrderRepository uses the gas price service and the nonce store.
   */
  private Provider<GasPriceService> gasPriceServiceProvider;

  /**
   * Built from the module alone, with no other binding.
   */
  private Provider<NonceStore> nonceStoreProvider;

  /**
   * Consumed only by OrderItemFactory in TokensActivity's wiring.
   */
  private Provider<OrderRepository> orderRepositoryProvider;

  /**
   * Used by the view model factories of DAppFragment and of the send screens.
   */
  private Provider<DappRepository> dappRepositoryProvider;

  private Provider<NotificationRepository> notificationRepositoryProvider;

  /**
   * Private, so instances come only from Builder.build(). build() has already defaulted both
   * modules and checked app, so initialize() never sees a missing module or app.
   */
  private DaggerAppInjectorComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Returns a fresh builder. app(...) must be called before build(), or build() throws
   * IllegalStateException.
   */
  public static AppInjectorComponent.Builder builder() {
    return new Builder();
  }

  private Map<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>
      getMapOfClassOfAndProviderOfFactoryOf() {
    // Called each time the activity dispatching injector is requested. Each value is a lambda
    // Provider that makes a new ScreenSubcomponentBuilder per get(), and its inner lambda creates
    // the module and factory chain only at build(). For example, injecting CreateNewIdActivity
    // looks up its class, gets a builder, seeds it, and build() then constructs a new
    // CreateNewIdModule and runs createNewIdViewModelFactoryProvider. The hint 54 matches the
    // number of put calls and only sizes the initial map.
    return MapBuilder.<Class<? extends Activity>, Provider<AndroidInjector.Factory<? extends Activity>>>newMapBuilder(54)
        // Wallet accounts.
        .put(CreateWalletActivity.class, () -> new ScreenSubcomponentBuilder<CreateWalletActivity>(
            () -> CreateWalletActivityInjector.create(mainViewModelProvider(new DataModule()))))
        .put(BackupActivity.class, () -> new ScreenSubcomponentBuilder<BackupActivity>(
            () -> BackupActivityInjector.create(mainViewModelProvider(new DataModule()))))
        .put(ImportWalletActivity.class, () -> new ScreenSubcomponentBuilder<ImportWalletActivity>(
            () -> ImportWalletActivityInjector.create(importWalletViewModelFactoryProvider(new SettingsModule()))))
        .put(ValidateBackupActivity.class, () -> new ScreenSubcomponentBuilder<ValidateBackupActivity>(
            () -> ValidateBackupActivityInjector.create(importWalletViewModelFactoryProvider(new SettingsModule()))))
        .put(WalletsActivity.class, () -> new ScreenSubcomponentBuilder<WalletsActivity>(
            () -> WalletsActivityInjector.create(mainViewModelProvider(new DataModule()))))
        .put(WalletDetailActivity.class, () -> new ScreenSubcomponentBuilder<WalletDetailActivity>(
            () -> WalletDetailActivityInjector.create(mainViewModelProvider(new DataModule()))))
        .put(WalletsListActivity.class, () -> new ScreenSubcomponentBuilder<WalletsListActivity>(
            () -> WalletsListActivityInjector.create(
                walletsListViewModelFactoryProvider(new SecondaryViewModelModule()))))
        // Home.
        .put(HomeActivity.class, () -> new ScreenSubcomponentBuilder<HomeActivity>(
            () -> HomeActivity_MembersInjector.create(homeActivityViewModelFactoryProvider(new AccountModule()))))
        // User profile and authorization.
        .put(UpdateCellphoneActivity.class, () -> new ScreenSubcomponentBuilder<UpdateCellphoneActivity>(
            () -> UpdateCellphoneActivity_MembersInjector.create(
                profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        .put(UpdateNickNameActivity.class, () -> new ScreenSubcomponentBuilder<UpdateNickNameActivity>(
            () -> UpdateNickNameActivity_MembersInjector.create(
                profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        .put(ProfileSecondStepActivity.class, () -> new ScreenSubcomponentBuilder<ProfileSecondStepActivity>(
            () -> ProfileSecondStepActivity_MembersInjector.create(
                profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        .put(MeProfileActivity.class, () -> new ScreenSubcomponentBuilder<MeProfileActivity>(
            () -> MeProfileActivity_MembersInjector.create(profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        .put(NewidBarcodeActivity.class, () -> new ScreenSubcomponentBuilder<NewidBarcodeActivity>(
            () -> NewidBarcodeActivity_MembersInjector.create(profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        .put(InviteCodeActivity.class, () -> new ScreenSubcomponentBuilder<InviteCodeActivity>(
            () -> InviteCodeActivity_MembersInjector.create(profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        .put(CompleteProfileActivity.class, () -> new ScreenSubcomponentBuilder<CompleteProfileActivity>(
            () -> CompleteProfileActivity_MembersInjector.create(
                profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        .put(CreateNewIdActivity.class, () -> new ScreenSubcomponentBuilder<CreateNewIdActivity>(
            () -> CreateNewIdActivity_MembersInjector.create(
                createNewIdViewModelFactoryProvider(new CreateNewIdModule()))))
        .put(AuthorizeActivity.class, () -> new ScreenSubcomponentBuilder<AuthorizeActivity>(
            () -> AuthorizeActivity_MembersInjector.create(profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        .put(AuthorizeV2Activity.class, () -> new ScreenSubcomponentBuilder<AuthorizeV2Activity>(
            () -> AuthorizeV2Activity_MembersInjector.create(profileViewModelFactoryProvider(new ProfileViewModelModule()))))
        // Incentives.
        .put(InviteActivity.class, () -> new ScreenSubcomponentBuilder<InviteActivity>(
            () -> InviteActivityMembersInjector.create(homeModelFactoryProvider(new CoreModule()))))
        .put(MiningActivity.class, () -> new ScreenSubcomponentBuilder<MiningActivity>(
            () -> MiningActivityMembersInjector.create(miningViewModelFactoryProvider(new UserModule()))))
        .put(ReceivedNewHistoryActivity.class, () -> new ScreenSubcomponentBuilder<ReceivedNewHistoryActivity>(
            () -> ReceivedNewHistoryActivityMembersInjector.create(miningViewModelFactoryProvider(new UserModule()))))
        .put(NewForceDetailActivity.class, () -> new ScreenSubcomponentBuilder<NewForceDetailActivity>(
            () -> NewForceDetailActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        // Community nodes.
        .put(ApplyCommunityNodeActivity.class, () -> new ScreenSubcomponentBuilder<ApplyCommunityNodeActivity>(
            () -> ApplyCommunityNodeActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(ReApplyCommunityNodeActivity.class, () -> new ScreenSubcomponentBuilder<ReApplyCommunityNodeActivity>(
            () -> ReApplyCommunityNodeActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(UpdateCommunityNodeActivity.class, () -> new ScreenSubcomponentBuilder<UpdateCommunityNodeActivity>(
            () -> UpdateCommunityNodeActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(FillInNodeActivity.class, () -> new ScreenSubcomponentBuilder<FillInNodeActivity>(
            () -> FillInNodeActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(CommunityNodeListActivity.class, () -> new ScreenSubcomponentBuilder<CommunityNodeListActivity>(
            () -> CommunityNodeListActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(CommunityNodeDetailActivity.class, () -> new ScreenSubcomponentBuilder<CommunityNodeDetailActivity>(
            () -> CommunityNodeDetailActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(MyCommunityNodeActivity.class, () -> new ScreenSubcomponentBuilder<MyCommunityNodeActivity>(
            () -> MyCommunityNodeActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(VoteActionActivity.class, () -> new ScreenSubcomponentBuilder<VoteActionActivity>(
            () -> VoteActionActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(ChangeVoteActionActivity.class, () -> new ScreenSubcomponentBuilder<ChangeVoteActionActivity>(
            () -> ChangeVoteActionActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(MyVoteListActivity.class, () -> new ScreenSubcomponentBuilder<MyVoteListActivity>(
            () -> MyVoteListActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(ChangeLockedActivity.class, () -> new ScreenSubcomponentBuilder<ChangeLockedActivity>(
            () -> ChangeLockedActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(UnLockConfirmActivity.class, () -> new ScreenSubcomponentBuilder<UnLockConfirmActivity>(
            () -> UnLockConfirmActivityMembersInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        .put(LockedDetailActivity.class, () -> new ScreenSubcomponentBuilder<LockedDetailActivity>(
            () -> LockedDetailActivityInjector.create(
                communityNodeViewModelFactoryProvider(new CommunityNodeModule()))))
        // Red pockets.
        .put(RedPocketActivity.class, () -> new ScreenSubcomponentBuilder<RedPocketActivity>(
            () -> RedPocketActivity_MembersInjector.create(
                redPocketViewModelFactoryProvider(new RedPocketModule()))))
        .put(RedPocketRecordsActivity.class, () -> new ScreenSubcomponentBuilder<RedPocketRecordsActivity>(
            () -> RedPocketRecordsActivity_MembersInjector.create(
                redPocketViewModelFactoryProvider(new RedPocketModule()))))
        .put(PocketDetailActivity.class, () -> new ScreenSubcomponentBuilder<PocketDetailActivity>(
            () -> PocketDetailActivity_MembersInjector.create(
                redPocketViewModelFactoryProvider(new RedPocketModule()))))
        // Sending and transactions.
        .put(SendActivity.class, () -> new ScreenSubcomponentBuilder<SendActivity>(
            () -> SendActivity_MembersInjector.create(sendViewModelFactoryProvider(new ViewModelModule()))))
        .put(SendToDEXActivity.class, () -> new ScreenSubcomponentBuilder<SendToDEXActivity>(
            () -> SendToDEXActivity_MembersInjector.create(sendViewModelFactoryProvider(new ViewModelModule()))))
        .put(DappWebViewActivity.class, () -> new ScreenSubcomponentBuilder<DappWebViewActivity>(
            () -> DappWebViewActivity_MembersInjector.create(sendViewModelFactoryProvider(new ViewModelModule()))))
        .put(NewCashActivity.class, () -> new ScreenSubcomponentBuilder<NewCashActivity>(
            () -> NewCashActivity_MembersInjector.create(sendViewModelFactoryProvider(new ViewModelModule()))))
        .put(ConfirmationActivity.class, () -> new ScreenSubcomponentBuilder<ConfirmationActivity>(
            () -> ConfirmationActivity_MembersInjector.create(
                confirmationViewModelProvider(new ConfirmationModule()))))
        .put(GasSettingsActivity.class, () -> new ScreenSubcomponentBuilder<GasSettingsActivity>(
            () -> GasSettingsActivity_MembersInjector.create(contactViewModelProvider(new ContactModule()))))
        .put(TokensActivity.class, () -> new ScreenSubcomponentBuilder<TokensActivity>(
            () -> TokensActivity_MembersInjector.create(orderViewModelProvider(new OrderModule()))))
        .put(TransactionsActivity.class, () -> new ScreenSubcomponentBuilder<TransactionsActivity>(
            () -> TransactionsActivity_MembersInjector.create(reportViewModelProvider(new ReportModule()))))
        .put(TransactionDetailActivity.class, () -> new ScreenSubcomponentBuilder<TransactionDetailActivity>(
            () -> TransactionDetailActivity_MembersInjector.create(
                paymentViewModelProvider(new PaymentModule()))))
        // Contacts and wallet password.
        .put(AddressBookActivity.class, () -> new ScreenSubcomponentBuilder<AddressBookActivity>(
            () -> AddressBookActivityMembersInjector.create(
                addressBookViewModelProvider(new AddressBookModule()))))
        .put(UpdateWalletPasswordActivity.class, () -> new ScreenSubcomponentBuilder<UpdateWalletPasswordActivity>(
            () -> UpdateWalletPasswordActivityMembersInjector.create(
                updateWalletPasswordViewModelProvider(new UpdateWalletPasswordModule()))))
        // Settings.
        .put(SettingsActivity.class, () -> new ScreenSubcomponentBuilder<SettingsActivity>(
            () -> SettingsActivity_MembersInjector.create(this::getDispatchingAndroidInjectorOfFragment2)))
        .put(NewPaySettingsActivity.class, () -> new ScreenSubcomponentBuilder<NewPaySettingsActivity>(
            () -> NewPaySettingsActivity_MembersInjector.create(switchNetworkViewModelFactoryProvider(new SwitchNetworkModule()))))
        .put(SwitchNetworkActivity.class, () -> new ScreenSubcomponentBuilder<SwitchNetworkActivity>(
            () -> SwitchNetworkActivity_MembersInjector.create(switchNetworkViewModelFactoryProvider(new SwitchNetworkModule()))))
        .put(LanguageSettingsActivity.class, () -> new ScreenSubcomponentBuilder<LanguageSettingsActivity>(
            () -> LanguageSettingsActivity_MembersInjector.create(
                switchNetworkViewModelFactoryProvider(new SwitchNetworkModule()))))
        .put(AboutActivity.class, () -> new ScreenSubcomponentBuilder<AboutActivity>(
            () -> AboutActivity_MembersInjector.create(aboutViewModelProvider(new AboutModule()))))
        .build();
  }

  // The support fragments, injected through BaseMvvmFragment.onAttach.
  private Map<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>
      getMapOfClassOfAndProviderOfFactoryOf2() {
    // Same pattern for support fragments, with five entries. ReceivedFragment and SendFragment
    // each construct their own RedPocketModule and factory chain per injection, separate from the
    // chain built for any red pocket activity.
    return MapBuilder.<Class<? extends Fragment>, Provider<AndroidInjector.Factory<? extends Fragment>>>newMapBuilder(5)
        .put(HomeFragment.class, () -> new ScreenSubcomponentBuilder<HomeFragment>(
            () -> HomeFragment_MembersInjector.create(homeModelFactoryProvider(new CoreModule()))))
        .put(DAppFragment.class, () -> new ScreenSubcomponentBuilder<DAppFragment>(
            () -> DAppFragment_MembersInjector.create(dappViewModelFactoryProvider(new DAppModule()))))
        .put(MeFragment.class, () -> new ScreenSubcomponentBuilder<MeFragment>(
            () -> MeFragment_MembersInjector.create(meFragmentViewModelFactoryProvider(new MeModule()))))
        .put(ReceivedFragment.class, () -> new ScreenSubcomponentBuilder<ReceivedFragment>(
            () -> ReceivedFragment_MembersInjector.create(
                redPocketViewModelFactoryProvider(new RedPocketModule()))))
        .put(SendFragment.class, () -> new ScreenSubcomponentBuilder<SendFragment>(
            () -> SendFragment_MembersInjector.create(
                redPocketViewModelFactoryProvider(new RedPocketModule()))))
        .build();
  }

  // DataModule's bindings over the root graph, as the subcomponent of WalletDetailActivityModule
  // installs it.
  private Provider<MainViewModel> mainViewModelProvider(DataModule module) {
    // Shared by CreateWallet, Backup, Wallets and WalletDetail activities. Every nested factory
    // receives the same module, so one injection draws all its interacts and navigators from a
    // single DataModule. The leaf arguments are the root providers, so the repositories are the
    // component's singletons, while CurrentWalletInteractFactory, as shown, makes a new interact
    // on each get(). Argument positions must match MainViewModelFactory.create, and the last three
    // root providers are passed straight through.
    return MainViewModelFactory.create(module,
        CreateWalletInteractFactory.create(module, walletRepository2Provider, preferenceRepositoryProvider),
        TokenDataFactory.create(module, walletRepository2Provider),
        WalletBackupInteractFactory.create(module, walletRepository2Provider, transactionRepositoryProvider,
            profileStorageProvider, walletRepositoryProvider),
        HistoryUseCaseFactory.create(module, walletRepository2Provider),
        CurrentWalletInteractFactory.create(module, walletRepository2Provider),
        ExportInteractFactory.create(module, walletRepository2Provider, preferenceRepositoryProvider),
        ImportWalletNavigatorFactory.create(module),
        ActivityNavigatorFactory.create(module),
        walletRepositoryProvider, apiServiceProvider, notificationRepositoryProvider);
  }

  // SettingsModule's bindings over the root graph (ValidateBackupActivityModule).
  private Provider<ImportWalletViewModelFactory> importWalletViewModelFactoryProvider(SettingsModule module) {
    // Serves ImportWalletActivity and ValidateBackupActivity. Its use case reads WalletRepository2
    // and PreferenceRepository, and the API service and wallet repository go to the view model
    // factory directly.
    return ProvidesProfileViewModelFactory.create(module,
        ProvidesProfileUseCaseFactory.create(module, walletRepository2Provider, preferenceRepositoryProvider),
        apiServiceProvider, walletRepositoryProvider);
  }

  // SecondaryViewModelModule's bindings (WalletsListActivityModule).
  private Provider<WalletsListViewModelFactory> walletsListViewModelFactoryProvider(
      SecondaryViewModelModule module) {
    // WalletsListActivity is its only user, and only WalletRepository2 reaches it, through the
    // history use case.
    return ProvidesWalletsListFactory.create(module,
        ProvidesSecondaryHistoryUseCaseFactory.create(module, walletRepository2Provider));
  }

  // AccountModule's bindings (HomeActivity).
  private Provider<HomeActivityViewModelFactory> homeActivityViewModelFactoryProvider(AccountModule module) {
    // HomeActivity only. The notification repository reaches the factory through the
    // unread-notifications use case, not directly.
    return AccountViewModelFactory.create(module,
        UnreadNotificationsUseCaseFactory.create(module, notificationRepositoryProvider),
        apiServiceProvider);
  }

  // CoreModule's bindings (HomeFragment, InviteActivity).
  private Provider<HomeModelFactory> homeModelFactoryProvider(CoreModule module) {
    // Used by HomeFragment and InviteActivity, each building its own CoreModule. The four root
    // providers between the navigators and the faucet interact are positional, in the order
    // wallet, notification, network, API, and must stay aligned with
    // HomeModelFactoryFactory.create. The network repository is passed both into the balance
    // interact and on its own.
    return HomeModelFactoryFactory.create(module,
        CoreHistoryUseCaseFactory.create(module, walletRepository2Provider),
        ReceiveNavigatorFactory.create(module),
        SendNavigatorFactory.create(module),
        CoreBalanceInteractFactory.create(module, walletRepository2Provider, networkRepositoryProvider,
            walletRepositoryProvider),
        CoreActivityNavigatorFactory.create(module),
        ScanNavigatorFactory.create(module),
        walletRepositoryProvider, notificationRepositoryProvider, networkRepositoryProvider, apiServiceProvider,
        FaucetInteractFactory.create(module, apiServiceProvider),
        profileStorageProvider,
        CoreTransactionInteractFactory.create(module, transactionRepositoryProvider),
        newNetClientProvider);
  }

  // DAppModule's bindings (DAppFragment).
  private Provider<DappViewModelFactory> dappViewModelFactoryProvider(DAppModule module) {
    // DAppFragment only. It is the sole consumer of the shared Picasso instance.
    return DAppViewModelFactory.create(module, apiServiceProvider, walletRepositoryProvider,
        dappRepositoryProvider, picassoProvider);
  }

  // MeModule's bindings (MeFragment).
  private Provider<MeFragmentViewModelFactory> meFragmentViewModelFactoryProvider(MeModule module) {
    // MeFragment only. The eight navigator factories take nothing but the module, and the
    // repositories and services are the shared root providers.
    return MeFragmentViewModelFactoryFactory.create(module,
        SettingsNavigatorFactory.create(module),
        AddressBookNavigatorFactory.create(module),
        TransferNavigatorFactory.create(module),
        MiningNavigatorFactory.create(module),
        WalletsNavigatorFactory.create(module),
        IdentityNavigatorFactory.create(module),
        CommunityNavigatorFactory.create(module),
        BackupNavigatorFactory.create(module),
        walletRepositoryProvider, profileStorageProvider,
        MeUnreadNotificationsUseCaseFactory.create(module, notificationRepositoryProvider),
        apiServiceProvider,
        MeTransactionInteractFactory.create(module, transactionRepositoryProvider));
  }

  // ProfileViewModelModule's bindings (UpdateCellphoneActivityModule, UpdateNickNameActivityModule).
  private Provider<org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory>
      profileViewModelFactoryProvider(ProfileViewModelModule module) {
    // Shared by nine user and authorization activities, each with its own ProfileViewModelModule.
    // The transaction, account and gas estimate interacts are built from the module over the
    // transaction repository, API service and WalletRepository2.
    return ProfileViewModelFactoryFactory.create(module, apiServiceProvider, walletRepositoryProvider,
        profileStorageProvider,
        ProfileTransactionInteractFactory.create(module, transactionRepositoryProvider),
        ProfileAccountRepositoryFactory.create(module, apiServiceProvider),
        newNetClientProvider,
        ProfileGasEstimateInteractFactory.create(module, walletRepository2Provider));
  }

  // CreateNewIdModule's bindings (CreateNewIdActivity).
  private Provider<CreateNewIdViewModelFactory> createNewIdViewModelFactoryProvider(CreateNewIdModule module) {
    // CreateNewIdActivity only. The arguments map in order onto
    // CreateNewIdViewModelFactoryFactory's fields: the wallet repository, the account repository
    // over the API service, the captcha use case, the transaction interact over the transaction
    // and preference repositories, profile storage, and the gas estimate interact over
    // WalletRepository2.
    return CreateNewIdViewModelFactoryFactory.create(module, walletRepositoryProvider,
        CreateNewIdAccountRepositoryFactory.create(module, apiServiceProvider),
        CreateNewIdCaptchaUseCaseFactory.create(module, apiServiceProvider),
        CreateNewIdTransactionInteractFactory.create(module, transactionRepositoryProvider, preferenceRepositoryProvider),
        profileStorageProvider,
        GasEstimateInteractFactory.create(module, walletRepository2Provider));
  }

  // UserModule's bindings (MiningActivity, ReceivedNewHistoryActivity).
  private Provider<MiningViewModelFactory> miningViewModelFactoryProvider(UserModule module) {
    // Mining and ReceivedNewHistory activities. The only root dependency is the API service,
    // through the mining repository.
    return UserViewModelFactory.create(module, MiningRepositoryFactory.create(module, apiServiceProvider));
  }

  // CommunityNodeModule's bindings (ApplyCommunityNodeActivityModule, VoteActionActivityModule,
  // UpdateCommunityNodeActivityModule).
  private Provider<CommunityNodeViewModelFactory> communityNodeViewModelFactoryProvider(
      CommunityNodeModule module) {
    // The most shared screen wiring, used by fourteen community node, incentive and locked-detail
    // activities, each with its own CommunityNodeModule. The node data source reads the
    // transaction repository, and the gas estimate interact reads WalletRepository2.
    return ProvideCommunityNodeViewModelFactory.create(module,
        CommunityNodeRepositoryFactory.create(module, apiServiceProvider),
        walletRepositoryProvider,
        VoteRepositoryFactory.create(module, apiServiceProvider),
        profileStorageProvider,
        NodeDataSourceFactory.create(module, transactionRepositoryProvider),
        CommunityNodeGasEstimateInteractFactory.create(module, walletRepository2Provider));
  }

  // RedPocketModule's bindings (the red pocket activities and fragments).
  private Provider<RedPocketViewModelFactory> redPocketViewModelFactoryProvider(RedPocketModule module) {
    // Red pocket activities and fragments. The interactor uses the API service, and the
    // transaction and gas estimate interacts use the transaction repository and WalletRepository2.
    return RedPocketViewModelFactoryProvider.create(module,
        RedPocketInteractorFactory.create(module, apiServiceProvider),
        RedPocketTransactionInteractFactory.create(module, transactionRepositoryProvider),
        walletRepositoryProvider,
        RedPocketGasEstimateInteractFactory.create(module, walletRepository2Provider));
  }

  // ViewModelModule's bindings (SendActivity, SendToDEXActivity, DappWebViewActivity, NewCashActivity).
  private Provider<SendViewModelFactory> sendViewModelFactoryProvider(ViewModelModule module) {
    // Used by SendActivity, SendToDEXActivity, DappWebViewActivity and NewCashActivity. The
    // balance interact needs three root providers, and the DApp repository, wallet repository and
    // API service go in directly.
    return SendViewModelFactoryFactory.create(module,
        SendScanNavigatorFactory.create(module),
        DappNavigatorFactory.create(module),
        SendCurrentWalletInteractFactory.create(module, walletRepository2Provider),
        SendGasEstimateInteractFactory.create(module, walletRepository2Provider),
        TransactionInteractFactory.create(module, transactionRepositoryProvider),
        dappRepositoryProvider, walletRepositoryProvider,
        BalanceInteractFactory.create(module, walletRepository2Provider, networkRepositoryProvider,
            walletRepositoryProvider),
        apiServiceProvider);
  }

  // ConfirmationModule's bindings (ConfirmationActivity).
  private Provider<ConfirmationViewModel> confirmationViewModelProvider(ConfirmationModule module) {
    // ConfirmationActivity only. Its current wallet, gas estimate and transaction interacts are
    // each built from the module over one root provider.
    return ConfirmationViewModelFactory.create(module,
        ConfirmationCurrentWalletInteractFactory.create(module, walletRepository2Provider),
        ConfirmationGasEstimateInteractFactory.create(module, walletRepository2Provider),
        ConfirmationTransactionInteractFactory.create(module, transactionRepositoryProvider));
  }

  // ContactModule's bindings (GasSettingsActivity).
  private Provider<ContactViewModel> contactViewModelProvider(ContactModule module) {
    // The sole wiring for GasSettingsActivity, which depends only on the network repository.
    return ContactViewModelFactory.create(module,
        AccountEntityFactory.create(module, networkRepositoryProvider));
  }

  // OrderModule's bindings (TokensActivity).
  private Provider<OrderViewModel> orderViewModelProvider(OrderModule module) {
    // TokensActivity only, and the only path to OrderRepository. The receipt, price and navigator
    // factories take nothing but the module.
    return OrderViewModelFactory.create(module,
        OrderAccountEntityFactory.create(module, networkRepositoryProvider),
        OrderItemFactory.create(module, orderRepositoryProvider),
        ReceiptHelperFactory.create(module),
        PriceHelperFactory.create(module),
        OrderActivityNavigatorFactory.create(module));
  }

  // ReportModule's bindings (TransactionsActivity).
  private Provider<ReportViewModel> reportViewModelProvider(ReportModule module) {
    // TransactionsActivity only. The wallet and notification repositories are passed directly
    // after the module-built helpers, in the order ReportViewModel's factory expects.
    return ProvidesReportViewModelFactory.create(module,
        ProvidesAccountEntityFactory.create(module, networkRepositoryProvider),
        ProvidesReportCurrentWalletInteractFactory.create(module, walletRepository2Provider),
        ProvidesBalanceEntityFactory.create(module, transactionRepositoryProvider),
        ProvidesReportBalanceInteractFactory.create(module, walletRepository2Provider, networkRepositoryProvider,
            walletRepositoryProvider),
        ProvidesTransactionDetailNavigatorFactory.create(module),
        ReportFormatterFactory.create(module),
        walletRepositoryProvider, notificationRepositoryProvider);
  }

  // PaymentModule's bindings (TransactionDetailActivity).
  private Provider<PaymentViewModel> paymentViewModelProvider(PaymentModule module) {
    // TransactionDetailActivity only, combining network, WalletRepository2 and transaction
    // repository bindings with a module-only formatter.
    return PaymentViewModelFactory.create(module,
        PaymentEntityFactory.create(module, networkRepositoryProvider),
        TokenEntityFactory.create(module, walletRepository2Provider),
        FormatterFactory.create(module),
        BalanceEntityFactory.create(module, transactionRepositoryProvider));
  }

  // AddressBookModule's bindings (AddressBookActivityModule).
  private Provider<AddressBookViewModel> addressBookViewModelProvider(AddressBookModule module) {
    // AddressBookActivity only. The repository comes from the module with no root input, and only
    // the wallet repository is shared.
    return AddressBookViewModelFactory.create(module, RepositoryModuleFactory.create(module),
        walletRepositoryProvider);
  }

  // UpdateWalletPasswordModule's bindings (UpdateWalletPasswordActivityModule).
  private Provider<UpdateWalletPasswordViewModel> updateWalletPasswordViewModelProvider(
      UpdateWalletPasswordModule module) {
    // Passes both wallet repositories straight through with no module-built helper.
    return UpdateWalletPasswordViewModelFactory.create(module, walletRepository2Provider,
        walletRepositoryProvider);
  }

  // SwitchNetworkModule's bindings (NewPaySettingsActivity, SwitchNetworkActivity, LanguageSettingsActivity).
  private Provider<SwitchNetworkViewModelFactory> switchNetworkViewModelFactoryProvider(SwitchNetworkModule module) {
    // Shared by NewPaySettings, SwitchNetwork and LanguageSettings activities.
    return SwitchNetworkViewModelFactoryFactory.create(module, networkRepositoryProvider, walletRepositoryProvider);
  }

  // AboutModule's bindings (AboutActivityModule).
  private Provider<AboutViewModel> aboutViewModelProvider(AboutModule module) {
    // AboutActivity only, needing just the API service.
    return AboutViewModelFactory.create(module, apiServiceProvider);
  }

  /**
   * Each call builds a new injector over a new activity map, and App receives this through a
   * method reference acting as a Provider.
   */
  private DispatchingAndroidInjector<Activity> getDispatchingAndroidInjectorOfActivity() {
    return DispatchingAndroidInjector_Factory.newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf());
  }

  /**
   * Each call builds a new injector over the five-entry support fragment map.
   */
  private DispatchingAndroidInjector<Fragment> getDispatchingAndroidInjectorOfFragment() {
    return DispatchingAndroidInjector_Factory.<Fragment>newDispatchingAndroidInjector(
        getMapOfClassOfAndProviderOfFactoryOf2());
  }

  // The services that GeTui creates and hands the app's context.
  private DispatchingAndroidInjector<Service> getDispatchingAndroidInjectorOfService() {
    // A single entry. GeTuiIntentService is injected with the API service and wallet repository
    // directly, with no screen module or view model layer.
    return DispatchingAndroidInjector_Factory.<Service>newDispatchingAndroidInjector(
        MapBuilder.<Class<? extends Service>, Provider<AndroidInjector.Factory<? extends Service>>>newMapBuilder(1)
            .put(GeTuiIntentService.class, () -> new ScreenSubcomponentBuilder<GeTuiIntentService>(
                () -> GeTuiIntentService_MembersInjector.create(apiServiceProvider, walletRepositoryProvider)))
            .build());
  }

  // SettingsActivity's framework (android.app) fragments: none is contributed.
  private DispatchingAndroidInjector<android.app.Fragment> getDispatchingAndroidInjectorOfFragment2() {
    // The map is empty, so any framework fragment handed to this injector finds no factory.
    // SettingsActivity is the only receiver of it.
    return DispatchingAndroidInjector_Factory.<android.app.Fragment>newDispatchingAndroidInjector(
        Collections.<Class<? extends android.app.Fragment>,
            Provider<AndroidInjector.Factory<? extends android.app.Fragment>>>emptyMap());
  }

  /**
   * The order of assignments matters: each create call receives the current value of the fields
   * passed to it, so a provider must be assigned before any line that uses it. For example, moving
   * the walletRepository2Provider assignment above networkRepositoryProvider's would pass null in
   * its place.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Both modules are non-null here because Builder.build() defaults them.
    AndroidModule androidModule = builder.androidModule;
    DataSourceModule dataSourceModule = builder.dataSourceModule;
    // Wraps the seeded App, and the same instance comes back on every get().
    this.appProvider = InstanceFactory.create(builder.app);
    this.contextProvider = ContextFactory.create(androidModule, appProvider);
    // DoubleCheck calls the wrapped factory on the first get() only, caching the result with
    // double-checked locking so later or concurrent calls share one Gson.
    this.gsonProvider = DoubleCheck.provider(GsonFactory.create(androidModule));
    this.okHttpClientProvider = DoubleCheck.provider(HttpClientFactory.create(androidModule));
    // Needs contextProvider, assigned just above.
    this.preferenceRepositoryProvider =
        DoubleCheck.provider(PreferenceRepositoryFactory.create(androidModule, contextProvider));
    this.picassoProvider =
        DoubleCheck.provider(PicassoFactory.create(androidModule, contextProvider, okHttpClientProvider));
    // Depends only on context. It is assigned before network, WalletRepository2 and every screen
    // method that reads it.
    this.walletRepositoryProvider =
        DoubleCheck.provider(WalletRepositoryFactory.create(dataSourceModule, contextProvider));
    this.keyStoreProvider = DoubleCheck.provider(KeyStoreFactory.create(dataSourceModule, contextProvider));
    this.profileStorageProvider =
        DoubleCheck.provider(ProfileStorageFactory.create(dataSourceModule, contextProvider));
    // Needs the HTTP client and Gson, both assigned earlier, and must precede
    // networkRepositoryProvider.
    this.walletApiServiceProvider =
        DoubleCheck.provider(WalletApiServiceFactory.create(dataSourceModule, okHttpClientProvider, gsonProvider));
    // Combines the wallet repository and wallet API service assigned above. Moving it below
    // WalletRepository2, chain, transaction, API or NewNetClient would break each of them.
    this.networkRepositoryProvider =
        DoubleCheck.provider(NetworkRepositoryFactory.create(dataSourceModule, walletRepositoryProvider, walletApiServiceProvider));
    // All four inputs, HTTP client, wallet repository, key store and network repository, are
    // already assigned at this point.
    this.walletRepository2Provider =
        DoubleCheck.provider(WalletRepository2Factory.create(dataSourceModule, okHttpClientProvider,
            walletRepositoryProvider, keyStoreProvider, networkRepositoryProvider));
    this.chainServiceProvider =
        DoubleCheck.provider(ChainServiceFactory.create(dataSourceModule, okHttpClientProvider, gsonProvider,
            networkRepositoryProvider));
    // Requires the key store and the chain service, which is created on the line before.
    this.transactionRepositoryProvider =
        DoubleCheck.provider(TransactionRepositoryFactory.create(dataSourceModule, networkRepositoryProvider,
            keyStoreProvider, chainServiceProvider));
    // Uses the HTTP client, Gson and network repository. Every screen method that reads
    // apiServiceProvider relies on this being set before a screen is injected.
    this.apiServiceProvider =
        DoubleCheck.provider(ApiServiceFactory.create(dataSourceModule, okHttpClientProvider, gsonProvider,
            networkRepositoryProvider));
    this.newNetClientProvider =
        DoubleCheck.provider(NodeServiceFactory.create(dataSourceModule, networkRepositoryProvider,
            okHttpClientProvider, gsonProvider));
    this.gasPriceServiceProvider =
        DoubleCheck.provider(GasPriceServiceFactory.create(dataSourceModule, okHttpClientProvider, gsonProvider));
    // Has no dependency besides the module.
    this.nonceStoreProvider = DoubleCheck.provider(NonceStoreFactory.create(dataSourceModule));
    // The last dependent binding, built after its gas price service and nonce store inputs.
    this.orderRepositoryProvider =
        DoubleCheck.provider(OrderRepositoryFactory.create(dataSourceModule, okHttpClientProvider,
            networkRepositoryProvider, gasPriceServiceProvider, nonceStoreProvider));
    // The DApp and notification repositories are built from the module alone, so their position
    // only has to come before their first screen use.
    this.dappRepositoryProvider = DoubleCheck.provider(DappRepositoryFactory.create(dataSourceModule));
    this.notificationRepositoryProvider = DoubleCheck.provider(NotificationRepositoryFactory.create(dataSourceModule));
  }

  /**
   * Entry point for the running App, which receives providers of the three dispatching injectors.
   */
  @Override
  public void inject(App app) {
    injectApp(app);
  }

  /**
   * Creates a new App_MembersInjector on every call and returns the same App it was given.
   */
  private App injectApp(App instance) {
    // The method references act as Providers, so each get() on them builds a fresh dispatching
    // injector together with its map.
    App_MembersInjector.create(this::getDispatchingAndroidInjectorOfActivity,
        this::getDispatchingAndroidInjectorOfFragment, this::getDispatchingAndroidInjectorOfService)
        .injectMembers(instance);
    return instance;
  }

  /**
   * A screen's subcomponent: seeded with the screen, it injects it through the screen's members
   * injector, built over the subcomponent's modules when the screen asks.
   */
  private static final class ScreenSubcomponentBuilder<T> extends AndroidInjector.Builder<T> {
    /**
     * Deferred so that the screen's module and factory chain are built at build(), not when the
     * builder is created.
     */
    private final Provider<MembersInjector<T>> membersInjectorProvider;

    /**
     * Kept only so build() can check that a seed was supplied.
     */
    private T seedInstance;

    ScreenSubcomponentBuilder(Provider<MembersInjector<T>> membersInjectorProvider) {
      this.membersInjectorProvider = membersInjectorProvider;
    }

    @Override
    public void seedInstance(T instance) {
      // A null instance fails here with NullPointerException, before build() is reached.
      this.seedInstance = Preconditions.checkNotNull(instance);
    }

    @Override
    public AndroidInjector<T> build() {
      // Calling build() without a prior seedInstance fails here.
      if (seedInstance == null) {
        throw new IllegalStateException("instance must be set");
      }
      // Running the inner lambda constructs the screen module and its whole factory chain at this
      // point.
      MembersInjector<T> membersInjector = membersInjectorProvider.get();
      // The returned injector injects whatever instance it is passed, and the stored seed itself
      // is not used.
      return membersInjector::injectMembers;
    }
  }

  /**
   * Only app has a setter, so both modules are always constructed with their default constructors
   * in build().
   */
  private static final class Builder implements AppInjectorComponent.Builder {
    private AndroidModule androidModule;

    private DataSourceModule dataSourceModule;

    private App app;

    @Override
    public AppInjectorComponent build() {
      // A missing module is replaced with a new default instance rather than rejected.
      if (androidModule == null) {
        this.androidModule = new AndroidModule();
      }
      if (dataSourceModule == null) {
        this.dataSourceModule = new DataSourceModule();
      }
      // app is the one required input, and omitting it fails with its class name in the message.
      if (app == null) {
        throw new IllegalStateException(App.class.getCanonicalName() + " must be set");
      }
      // The component reads these fields once, in initialize(), during construction.
      return new DaggerAppInjectorComponent(this);
    }

    @Override
    public Builder app(App app) {
      // Rejects null immediately and returns this so calls can be chained.
      this.app = Preconditions.checkNotNull(app);
      return this;
    }
  }
}
