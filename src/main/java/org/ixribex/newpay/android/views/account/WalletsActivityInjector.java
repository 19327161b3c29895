/*
 * Gives WalletsActivity a MainViewModel drawn from a stored provider whenever injectMembers is
 * called on it.
 */
package org.ixribex.newpay.android.views.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.MainViewModel;

public final class WalletsActivityInjector implements MembersInjector<WalletsActivity> {
  private final Provider<MainViewModel> mainViewModelProvider;

  public WalletsActivityInjector(Provider<MainViewModel> mainViewModelProvider) {
    // Skipped when assertions are off, letting a null provider be stored.
    assert mainViewModelProvider != null;
    this.mainViewModelProvider = mainViewModelProvider;
  }

  public static MembersInjector<WalletsActivity> create(Provider<MainViewModel> mainViewModelProvider) {
      return new WalletsActivityInjector(mainViewModelProvider);
  }

  @Override
  public void injectMembers(WalletsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is consulted per injection, so its scope decides whether activities share one
    // MainViewModel.
    instance.viewModel = mainViewModelProvider.get();
  }
}
