/*
 * Assigns WalletDetailActivity's viewModel from a MainViewModel provider, with create and the
 * constructor doing nothing beyond storing that provider.
 */
package org.ixribex.newpay.android.views.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.MainViewModel;

public final class WalletDetailActivityInjector implements MembersInjector<WalletDetailActivity> {
  private final Provider<MainViewModel> mainViewModelProvider;

  public WalletDetailActivityInjector(Provider<MainViewModel> mainViewModelProvider) {
    // This null check depends on assertions being enabled; without them the error is deferred to
    // injection.
    assert mainViewModelProvider != null;
    this.mainViewModelProvider = mainViewModelProvider;
  }

  public static MembersInjector<WalletDetailActivity> create(
      Provider<MainViewModel> mainViewModelProvider) {
      return new WalletDetailActivityInjector(mainViewModelProvider);
  }

  @Override
  public void injectMembers(WalletDetailActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call fetches a fresh value from the provider; whether it is a new object depends on the
    // provider's binding.
    instance.viewModel = mainViewModelProvider.get();
  }
}
