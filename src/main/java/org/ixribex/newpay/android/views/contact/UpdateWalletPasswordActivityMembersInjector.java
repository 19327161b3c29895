/*
 * Dagger members injector for UpdateWalletPasswordActivity that fills its viewModel field from a
 * Provider of UpdateWalletPasswordViewModel. The static create builds the injector exactly as the
 * constructor does.
 */
package org.ixribex.newpay.android.views.contact;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.UpdateWalletPasswordViewModel;

public final class UpdateWalletPasswordActivityMembersInjector
    implements MembersInjector<UpdateWalletPasswordActivity> {
  private final Provider<UpdateWalletPasswordViewModel> viewModelProvider;

  public UpdateWalletPasswordActivityMembersInjector(
      Provider<UpdateWalletPasswordViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<UpdateWalletPasswordActivity> create(
      Provider<UpdateWalletPasswordViewModel> viewModelProvider) {
    return new UpdateWalletPasswordActivityMembersInjector(viewModelProvider);
  }

  @Override
  
  public void injectMembers(UpdateWalletPasswordActivity instance) {
    // A null activity is rejected with an explicit NullPointerException before the provider is
    // asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }

}
