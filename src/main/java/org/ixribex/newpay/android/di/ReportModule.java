package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.repository.BalanceRepository;
import org.ixribex.newpay.android.navigation.ReportHelper;
import org.ixribex.newpay.android.viewmodels.ReportViewModel;

/**
 * The transaction list's view model: the notification store (BalanceRepository, from the root
 * graph) and the navigator that opens a transaction.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Module
class ReportModule {

    @Provides
    ReportViewModel provideReportViewModel(BalanceRepository balanceDataRepository, ReportHelper reportHelper) {
        return new ReportViewModel(balanceDataRepository, reportHelper);
    }

    @Provides
    ReportHelper provideReportHelper() {
        return new ReportHelper();
    }
}
