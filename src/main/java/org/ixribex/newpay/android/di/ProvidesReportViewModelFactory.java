package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.repository.BalanceRepository;
import org.ixribex.newpay.android.navigation.ReportHelper;
import org.ixribex.newpay.android.viewmodels.ReportViewModel;

/**
 * Builds a ReportViewModel from the notification store and the report navigator; a new one per
 * get().
 */
public final class ProvidesReportViewModelFactory implements Factory<ReportViewModel> {
  private final ReportModule module;

  private final Provider<BalanceRepository> balanceRepoProvider;

  private final Provider<ReportHelper> reportHelperProvider;

  public ProvidesReportViewModelFactory(
      ReportModule module,
      Provider<BalanceRepository> balanceRepoProvider,
      Provider<ReportHelper> reportHelperProvider) {
    assert module != null;
    this.module = module;
    assert balanceRepoProvider != null;
    this.balanceRepoProvider = balanceRepoProvider;
    assert reportHelperProvider != null;
    this.reportHelperProvider = reportHelperProvider;
  }

  @Override
  public ReportViewModel get() {
    return Preconditions.checkNotNull(
        module.provideReportViewModel(balanceRepoProvider.get(), reportHelperProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportViewModel> create(
      ReportModule module,
      Provider<BalanceRepository> balanceRepoProvider,
      Provider<ReportHelper> reportHelperProvider) {
    return new ProvidesReportViewModelFactory(module, balanceRepoProvider, reportHelperProvider);
  }
}
