/*
 * Supplies a SendToDEXActivity with a SendViewModelFactory. It keeps a provider and copies a fresh
 * result from it into the activity's viewModel field whenever injectMembers is called.
 */
package org.ixribex.newpay.android.views.transaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;

public final class SendToDEXActivity_MembersInjector implements MembersInjector<SendToDEXActivity> {
  private final Provider<SendViewModelFactory> viewModelProvider;

  public SendToDEXActivity_MembersInjector(Provider<SendViewModelFactory> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<SendToDEXActivity> create(
      Provider<SendViewModelFactory> viewModelProvider) {
    return new SendToDEXActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SendToDEXActivity instance) {
    // A null activity is rejected before the provider is touched, so no factory is requested for a
    // call that cannot use it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
