package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import org.ixribex.newpay.android.navigation.ReportHelper;

/**
 * ReportHelper needs no dependencies; the module alone creates it on each get().
 */
public final class ProvidesReportHelperFactory implements Factory<ReportHelper> {
  private final ReportModule module;

  public ProvidesReportHelperFactory(ReportModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ReportHelper get() {
    // Null from provideReportHelper fails here.
    return Preconditions.checkNotNull(
        module.provideReportHelper(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ReportHelper> create(ReportModule module) {
    return new ProvidesReportHelperFactory(module);
  }
}
