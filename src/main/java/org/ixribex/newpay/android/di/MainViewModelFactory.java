/*
 * Supplies MainViewModel objects to Dagger by resolving eleven dependencies and passing them to
 * DataModule.provideMainViewModel, which always builds a new MainViewModel. The component supplies
 * the providers first. Each get() then queries them in order, calls the module and rejects a null
 * result. MainModuleViewModelFactory has the same shape but calls a MainModule.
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

public final class MainViewModelFactory implements Factory<MainViewModel> {
  /**
   * Its provideMainViewModel takes parameters in the same order as the providers below, from
   * CreateWalletInteract to NotificationRepository.
   */
  private final DataModule module;

  /**
   * Provides CreateWalletInteract, which DataModule builds from WalletRepository2 and
   * PreferenceRepository.
   */
  private final Provider<CreateWalletInteract> createWalletInteractProvider;

  private final Provider<TokenData> tokenDataProvider;

  /**
   * Provides WalletBackupInteract, which DataModule builds from four repositories.
   */
  private final Provider<WalletBackupInteract> walletBackupInteractProvider;

  private final Provider<HistoryUseCase> historyUseCaseProvider;

  /**
   * Provides CurrentWalletInteract, which DataModule builds from WalletRepository2 alone.
   */
  private final Provider<CurrentWalletInteract> marketDataProvider;

  /**
   * Provides ExportInteract, which DataModule builds from WalletRepository2 and
   * PreferenceRepository.
   */
  private final Provider<ExportInteract> exportInteractProvider;

  /**
   * Provides ImportWalletNavigator, which is passed seventh.
   */
  private final Provider<ImportWalletNavigator> keyManagerProvider;

  private final Provider<ActivityNavigator> activityNavigatorProvider;

  private final Provider<WalletRepository> walletRepositoryProvider;

  private final Provider<ApiService> apiServiceProvider;

  /**
   * Provides NotificationRepository, which DataModule receives as balanceRepository.
   */
  private final Provider<NotificationRepository> balanceRepositoryProvider;

  /**
   * All eleven provider types differ, so swapping two arguments in a call to this constructor is a
   * compile error rather than a silent mix-up.
   */
  public MainViewModelFactory(
      DataModule module,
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
    // The asserts are checked only when assertions are enabled. Otherwise a null is stored and
    // throws NullPointerException at the first get().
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
   * get() and direct callers both go through here, so there is a single construction path.
   */
  public MainViewModel provideMainViewModel() {
    // Arguments are evaluated left to right, so createWalletInteractProvider is asked first and
    // balanceRepositoryProvider last. Each call repeats all eleven lookups and, through the
    // module, creates a new MainViewModel. If the module returned null, checkNotNull would throw
    // NullPointerException with this message.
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
   * Static alternative to the constructor that forwards the module and eleven providers unchanged.
   */
  public static Factory<MainViewModel> create(
      DataModule module,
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
    return new MainViewModelFactory(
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
