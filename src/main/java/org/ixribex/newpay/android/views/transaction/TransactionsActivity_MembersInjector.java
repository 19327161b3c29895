/*
 * Supplies a TransactionsActivity with a ReportViewModel. A provider is held for the injector's
 * lifetime, and each injectMembers call fetches from it and assigns the result to the activity's
 * viewModel field.
 */
package org.ixribex.newpay.android.views.transaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.ReportViewModel;

public final class TransactionsActivity_MembersInjector implements MembersInjector<TransactionsActivity> {
  private final Provider<ReportViewModel> viewModelProvider;

  public TransactionsActivity_MembersInjector(Provider<ReportViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TransactionsActivity> create(
      Provider<ReportViewModel> viewModelProvider) {
    return new TransactionsActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TransactionsActivity instance) {
    // The explicit check throws with a clear message, instead of failing later while the field is
    // being assigned.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
