/*
 * Adapts CoreModule.provideHomeModelFactory to Dagger's Factory interface for HomeModelFactory.
 * The constructor stores the module and fourteen providers, one per module parameter. Each get
 * call resolves every provider once and forwards the values by position, so a new HomeModelFactory
 * is assembled on every call. The fields, the constructor, create and the argument list in get all
 * follow the module's parameter order, and every slot has a distinct type, so a misplaced provider
 * fails to compile.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.FaucetInteract;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.service.NewNetClient;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.navigation.SendNavigator;
import org.ixribex.newpay.android.navigation.ReceiveNavigator;
import org.ixribex.newpay.android.navigation.ScanNavigator;
import org.ixribex.newpay.android.viewmodels.HomeModelFactory;

/**
 * Builds HomeModelFactory through CoreModule.provideHomeModelFactory from fourteen providers. Field
 * names echo the module's parameter names, such as localeHelper for ActivityNavigator and
 * contactUseCase for BalanceInteract.
 */
public final class HomeModelFactoryFactory implements Factory<HomeModelFactory> {
  /**
   * The module whose provideHomeModelFactory method get calls, held for the factory's lifetime.
   */
  private final CoreModule module;

  /**
   * Supplies the HistoryUseCase, the first parameter. CoreModule's own binding for that type
   * builds it from a WalletRepository2.
   */
  private final Provider<HistoryUseCase> historyUseCaseProvider;

  /**
   * Supplies the ReceiveNavigator for the module's second parameter, receiveNavigator.
   */
  private final Provider<ReceiveNavigator> deviceInfoProvider;

  /**
   * Supplies the SendNavigator. The module parameter it feeds is also named clipboardHelper.
   */
  private final Provider<SendNavigator> clipboardHelperProvider;

  /**
   * Supplies the BalanceInteract, the fourth parameter.
   */
  private final Provider<BalanceInteract> contactUseCaseProvider;

  /**
   * Supplies the ActivityNavigator, the fifth parameter.
   */
  private final Provider<ActivityNavigator> localeHelperProvider;

  /**
   * Supplies the ScanNavigator for the sixth parameter, scanNavigator.
   */
  private final Provider<ScanNavigator> permissionHelperProvider;

  /**
   * Supplies the WalletRepository for settingsRepository, the seventh parameter.
   */
  private final Provider<WalletRepository> settingsRepositoryProvider;

  /**
   * Supplies the NotificationRepository, the eighth parameter.
   */
  private final Provider<NotificationRepository> localRepositoryProvider;

  /**
   * Supplies the NetworkRepository, the ninth parameter.
   */
  private final Provider<NetworkRepository> tokenRepositoryProvider;

  /**
   * Supplies the ApiService, the tenth parameter.
   */
  private final Provider<ApiService> apiServiceProvider;

  /**
   * Supplies the FaucetInteract, the eleventh parameter.
   */
  private final Provider<FaucetInteract> transactionUseCaseProvider;

  /**
   * Supplies the ProfileStorage, the twelfth parameter.
   */
  private final Provider<ProfileStorage> nodeServiceProvider;

  /**
   * Supplies the TransactionInteract, the thirteenth parameter.
   */
  private final Provider<TransactionInteract> cacheUseCaseProvider;

  /**
   * Supplies the NewNetClient, the fourteenth and last parameter.
   */
  private final Provider<NewNetClient> httpServiceProvider;

  /**
   * Takes the providers in the same order that create passes them. Swapping two arguments of
   * different Provider types is a compile error.
   */
  public HomeModelFactoryFactory(
      CoreModule module,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<ReceiveNavigator> deviceInfoProvider,
      Provider<SendNavigator> clipboardHelperProvider,
      Provider<BalanceInteract> contactUseCaseProvider,
      Provider<ActivityNavigator> localeHelperProvider,
      Provider<ScanNavigator> permissionHelperProvider,
      Provider<WalletRepository> settingsRepositoryProvider,
      Provider<NotificationRepository> localRepositoryProvider,
      Provider<NetworkRepository> tokenRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<FaucetInteract> transactionUseCaseProvider,
      Provider<ProfileStorage> nodeServiceProvider,
      Provider<TransactionInteract> cacheUseCaseProvider,
      Provider<NewNetClient> httpServiceProvider) {
    // These asserts run only with assertions enabled. Otherwise a null provider is stored and
    // surfaces as a NullPointerException at its get call inside get.
    assert module != null;
    this.module = module;
    assert historyUseCaseProvider != null;
    this.historyUseCaseProvider = historyUseCaseProvider;
    assert deviceInfoProvider != null;
    this.deviceInfoProvider = deviceInfoProvider;
    assert clipboardHelperProvider != null;
    this.clipboardHelperProvider = clipboardHelperProvider;
    assert contactUseCaseProvider != null;
    this.contactUseCaseProvider = contactUseCaseProvider;
    assert localeHelperProvider != null;
    this.localeHelperProvider = localeHelperProvider;
    assert permissionHelperProvider != null;
    this.permissionHelperProvider = permissionHelperProvider;
    assert settingsRepositoryProvider != null;
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    assert localRepositoryProvider != null;
    this.localRepositoryProvider = localRepositoryProvider;
    assert tokenRepositoryProvider != null;
    this.tokenRepositoryProvider = tokenRepositoryProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert transactionUseCaseProvider != null;
    this.transactionUseCaseProvider = transactionUseCaseProvider;
    assert nodeServiceProvider != null;
    this.nodeServiceProvider = nodeServiceProvider;
    assert cacheUseCaseProvider != null;
    this.cacheUseCaseProvider = cacheUseCaseProvider;
    assert httpServiceProvider != null;
    this.httpServiceProvider = httpServiceProvider;
  }

  @Override
  public HomeModelFactory get() {
    // All fourteen providers are invoked on each call, in the module method's parameter order. Any
    // provider that builds new instances will do so every time this runs, so one HomeModelFactory
    // can trigger many allocations. Reordering these arguments must be mirrored in
    // provideHomeModelFactory, and in the HomeModelFactory constructor where types coincide.
    return Preconditions.checkNotNull(
        module.provideHomeModelFactory(
            historyUseCaseProvider.get(),
            deviceInfoProvider.get(),
            clipboardHelperProvider.get(),
            contactUseCaseProvider.get(),
            localeHelperProvider.get(),
            permissionHelperProvider.get(),
            settingsRepositoryProvider.get(),
            localRepositoryProvider.get(),
            tokenRepositoryProvider.get(),
            apiServiceProvider.get(),
            transactionUseCaseProvider.get(),
            nodeServiceProvider.get(),
            cacheUseCaseProvider.get(),
            httpServiceProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static method that forwards its fifteen arguments unchanged to the constructor and exposes the
   * result only as Factory<HomeModelFactory>.
   */
  public static Factory<HomeModelFactory> create(
      CoreModule module,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<ReceiveNavigator> deviceInfoProvider,
      Provider<SendNavigator> clipboardHelperProvider,
      Provider<BalanceInteract> contactUseCaseProvider,
      Provider<ActivityNavigator> localeHelperProvider,
      Provider<ScanNavigator> permissionHelperProvider,
      Provider<WalletRepository> settingsRepositoryProvider,
      Provider<NotificationRepository> localRepositoryProvider,
      Provider<NetworkRepository> tokenRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<FaucetInteract> transactionUseCaseProvider,
      Provider<ProfileStorage> nodeServiceProvider,
      Provider<TransactionInteract> cacheUseCaseProvider,
      Provider<NewNetClient> httpServiceProvider) {
    return new HomeModelFactoryFactory(
        module,
        historyUseCaseProvider,
        deviceInfoProvider,
        clipboardHelperProvider,
        contactUseCaseProvider,
        localeHelperProvider,
        permissionHelperProvider,
        settingsRepositoryProvider,
        localRepositoryProvider,
        tokenRepositoryProvider,
        apiServiceProvider,
        transactionUseCaseProvider,
        nodeServiceProvider,
        cacheUseCaseProvider,
        httpServiceProvider);
  }
}
