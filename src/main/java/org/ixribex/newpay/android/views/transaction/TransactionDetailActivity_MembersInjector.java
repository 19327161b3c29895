/*
 * Injects a PaymentViewModel into a TransactionDetailActivity. The provider passed to create or
 * the constructor is queried on each injectMembers call, and its result goes into the activity's
 * viewModel field.
 */
package org.ixribex.newpay.android.views.transaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.PaymentViewModel;

public final class TransactionDetailActivity_MembersInjector implements MembersInjector<TransactionDetailActivity> {
  private final Provider<PaymentViewModel> viewModelProvider;

  /**
   * The provider is stored without calling it, so no view model is built until an activity is
   * actually injected.
   */
  public TransactionDetailActivity_MembersInjector(
      Provider<PaymentViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TransactionDetailActivity> create(
      Provider<PaymentViewModel> viewModelProvider) {
    return new TransactionDetailActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(TransactionDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
