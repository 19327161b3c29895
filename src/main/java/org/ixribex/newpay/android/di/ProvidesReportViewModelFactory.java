/*
 * Dagger factory that assembles ReportViewModel from eight dependencies by calling
 * ReportModule.provideReportViewModel. Each dependency arrives as a Provider, and get() calls
 * every provider once, in the order of the module method's parameters, each time a view model is
 * requested; nothing is kept between calls. Several field names differ from their types:
 * marketDataProvider supplies CurrentWalletInteract, reportHelperProvider supplies
 * TransactionDetailNavigator, and balanceRepoProvider supplies NotificationRepository. Match
 * fields by type when editing.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.BalanceEntity;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.helper.Formatter;
import org.ixribex.newpay.android.navigation.TransactionDetailNavigator;
import org.ixribex.newpay.android.viewmodels.ReportViewModel;

public final class ProvidesReportViewModelFactory implements Factory<ReportViewModel> {
  private final ReportModule module;

  /**
   * The constructor, create and get all list the eight providers in the same sequence. Adding a
   * dependency means extending all three, and the module method, in step.
   */
  private final Provider<AccountEntity> accountEntityProvider;

  private final Provider<CurrentWalletInteract> marketDataProvider;

  private final Provider<BalanceEntity> balanceEntityProvider;

  private final Provider<BalanceInteract> balanceServiceProvider;

  private final Provider<TransactionDetailNavigator> reportHelperProvider;

  private final Provider<Formatter> formatterProvider;

  private final Provider<WalletRepository> walletRepoProvider;

  private final Provider<NotificationRepository> balanceRepoProvider;

  public ProvidesReportViewModelFactory(
      ReportModule module,
      Provider<AccountEntity> accountEntityProvider,
      Provider<CurrentWalletInteract> marketDataProvider,
      Provider<BalanceEntity> balanceEntityProvider,
      Provider<BalanceInteract> balanceServiceProvider,
      Provider<TransactionDetailNavigator> reportHelperProvider,
      Provider<Formatter> formatterProvider,
      Provider<WalletRepository> walletRepoProvider,
      Provider<NotificationRepository> balanceRepoProvider) {
    // These asserts run only when Java assertions are enabled. In a default runtime a null
    // provider is accepted here and raises NullPointerException later, when get() dereferences it.
    assert module != null;
    this.module = module;
    assert accountEntityProvider != null;
    this.accountEntityProvider = accountEntityProvider;
    assert marketDataProvider != null;
    this.marketDataProvider = marketDataProvider;
    assert balanceEntityProvider != null;
    this.balanceEntityProvider = balanceEntityProvider;
    assert balanceServiceProvider != null;
    this.balanceServiceProvider = balanceServiceProvider;
    assert reportHelperProvider != null;
    this.reportHelperProvider = reportHelperProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert walletRepoProvider != null;
    this.walletRepoProvider = walletRepoProvider;
    assert balanceRepoProvider != null;
    this.balanceRepoProvider = balanceRepoProvider;
  }

  @Override
  public ReportViewModel get() {
    // The Provider.get() calls happen left to right. If one provider throws, the providers after
    // it are never called and no view model is built.
    return Preconditions.checkNotNull(
        module.provideReportViewModel(
            accountEntityProvider.get(),
            marketDataProvider.get(),
            balanceEntityProvider.get(),
            balanceServiceProvider.get(),
            reportHelperProvider.get(),
            formatterProvider.get(),
            walletRepoProvider.get(),
            balanceRepoProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static entry point used in place of the constructor. It adds no checks of its own and forwards
   * all nine arguments unchanged.
   */
  public static Factory<ReportViewModel> create(
      ReportModule module,
      Provider<AccountEntity> accountEntityProvider,
      Provider<CurrentWalletInteract> marketDataProvider,
      Provider<BalanceEntity> balanceEntityProvider,
      Provider<BalanceInteract> balanceServiceProvider,
      Provider<TransactionDetailNavigator> reportHelperProvider,
      Provider<Formatter> formatterProvider,
      Provider<WalletRepository> walletRepoProvider,
      Provider<NotificationRepository> balanceRepoProvider) {
    return new ProvidesReportViewModelFactory(
        module,
        accountEntityProvider,
        marketDataProvider,
        balanceEntityProvider,
        balanceServiceProvider,
        reportHelperProvider,
        formatterProvider,
        walletRepoProvider,
        balanceRepoProvider);
  }
}
