/*
 * Gives a ConfirmationActivity its ConfirmationViewModel by keeping a provider and, on each
 * injectMembers call, storing the provider's result in the activity's viewModel field.
 */
package org.ixribex.newpay.android.views.transaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.ConfirmationViewModel;

public final class ConfirmationActivity_MembersInjector implements MembersInjector<ConfirmationActivity> {
  private final Provider<ConfirmationViewModel> viewModelProvider;

  public ConfirmationActivity_MembersInjector(Provider<ConfirmationViewModel> viewModelProvider) {
    // This null check holds only when assertions are enabled. With assertions off, a null provider
    // shows up as a NullPointerException at the first injectMembers call.
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<ConfirmationActivity> create(
      Provider<ConfirmationViewModel> viewModelProvider) {
    return new ConfirmationActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(ConfirmationActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
