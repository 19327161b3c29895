/*
 * Supplies MainViewModel objects to Dagger by resolving eleven dependencies from providers and
 * passing them to MainModule.provideMainViewModel. It has the same provider list, order and flow
 * as MainViewModelFactory but calls a MainModule instance instead of DataModule, so which module's
 * method runs depends on which factory a component uses. Construction only stores the module and
 * providers. All lookups happen when get() calls provideMainViewModel.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.CreateWalletInteract;
import org.ixribex.newpay.android.data.interact.ExportInteract;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TokenData;
import org.ixribex.newpay.android.data.interact.WalletBackupInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.navigation.ImportWalletNavigator;
import org.ixribex.newpay.android.viewmodels.MainViewModel;

public final class MainModuleViewModelFactory implements Factory<MainViewModel> {
  /**
   * Only this field's type differs from MainViewModelFactory. Its provideMainViewModel is called
   * with the eleven values in the order of the fields below.
   */
  private final MainModule module;

  /**
   * This is the first of eleven providers. Each field supplies one argument of
   * provideMainViewModel, in declaration order.
   */
  private final Provider<CreateWalletInteract> createWalletInteractProvider;

  private final Provider<TokenData> tokenDataProvider;

  private final Provider<WalletBackupInteract> walletBackupInteractProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  /**
   * Supplies the CurrentWalletInteract, the fifth argument of provideMainViewModel.
   */
  private final Provider<CurrentWalletInteract> marketDataProvider;

  private final Provider<ExportInteract> exportInteractProvider;

  /**
   * Supplies the ImportWalletNavigator, the seventh argument.
   */
  private final Provider<ImportWalletNavigator> keyManagerProvider;

  private final Provider<ActivityNavigator> activityNavigatorProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Supplies the NotificationRepository, which is passed last.
   */
  private final Provider<NotificationRepository> balanceRepositoryProvider;

  /**
   * Each provider has a distinct type argument, so passing two of them in swapped positions to
   * this constructor fails to compile.
   */
  public MainModuleViewModelFactory(
      MainModule module,
      Provider<CreateWalletInteract> createWalletInteractProvider,
      Provider<TokenData> tokenDataProvider,
      Provider<WalletBackupInteract> walletBackupInteractProvider,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<CurrentWalletInteract> marketDataProvider,
      Provider<ExportInteract> exportInteractProvider,
      Provider<ImportWalletNavigator> keyManagerProvider,
      Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NotificationRepository> balanceRepositoryProvider) {
    // These asserts take effect only when assertions are enabled. Otherwise a null provider is
    // stored and throws NullPointerException once get() calls it.
    assert module != null;
    this.module = module;
    assert createWalletInteractProvider != null;
    this.createWalletInteractProvider = createWalletInteractProvider;
    assert tokenDataProvider != null;
    this.tokenDataProvider = tokenDataProvider;
    assert walletBackupInteractProvider != null;
    this.walletBackupInteractProvider = walletBackupInteractProvider;
    assert historyUseCaseProvider != null;
    this.historyUseCaseProvider = historyUseCaseProvider;
    assert marketDataProvider != null;
    this.marketDataProvider = marketDataProvider;
    assert exportInteractProvider != null;
    this.exportInteractProvider = exportInteractProvider;
    assert keyManagerProvider != null;
    this.keyManagerProvider = keyManagerProvider;
    assert activityNavigatorProvider != null;
    this.activityNavigatorProvider = activityNavigatorProvider;
    assert walletRepositoryProvider != null;
    this.walletRepositoryProvider = walletRepositoryProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
    assert balanceRepositoryProvider != null;
    this.balanceRepositoryProvider = balanceRepositoryProvider;
  }

  @Override
  public MainViewModel get() {
    return provideMainViewModel();
  }

  /**
   * get() and direct callers both go through here, so both paths perform the same lookups and
   * checks.
   */
  public MainViewModel provideMainViewModel() {
    // Each provider is queried once per call, left to right in argument order, so eleven lookups
    // happen before the module call. Whether a dependency is shared or new depends on that
    // provider's own binding. A null from the module throws NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        module.provideMainViewModel(
            createWalletInteractProvider.get(),
            tokenDataProvider.get(),
            walletBackupInteractProvider.get(),
            historyUseCaseProvider.get(),
            marketDataProvider.get(),
            exportInteractProvider.get(),
            keyManagerProvider.get(),
            activityNavigatorProvider.get(),
            walletRepositoryProvider.get(),
            apiServiceProvider.get(),
            balanceRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * This is the static entry point. It only forwards the same twelve arguments to the constructor.
   */
  public static Factory<MainViewModel> create(
      MainModule module,
      Provider<CreateWalletInteract> createWalletInteractProvider,
      Provider<TokenData> tokenDataProvider,
      Provider<WalletBackupInteract> walletBackupInteractProvider,
      Provider<HistoryUseCase> historyUseCaseProvider,
      Provider<CurrentWalletInteract> marketDataProvider,
      Provider<ExportInteract> exportInteractProvider,
      Provider<ImportWalletNavigator> keyManagerProvider,
      Provider<ActivityNavigator> activityNavigatorProvider,
      Provider<WalletRepository> walletRepositoryProvider,
      Provider<ApiService> apiServiceProvider,
      Provider<NotificationRepository> balanceRepositoryProvider) {
    return new MainModuleViewModelFactory(
        module,
        createWalletInteractProvider,
        tokenDataProvider,
        walletBackupInteractProvider,
        historyUseCaseProvider,
        marketDataProvider,
        exportInteractProvider,
        keyManagerProvider,
        activityNavigatorProvider,
        walletRepositoryProvider,
        apiServiceProvider,
        balanceRepositoryProvider);
  }
}
