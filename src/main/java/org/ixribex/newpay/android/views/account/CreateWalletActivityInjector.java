/*
 * Gives CreateWalletActivity its MainViewModel by reading a stored Provider each time
 * injectMembers is called; create is just a static shortcut for the constructor.
 */
package org.ixribex.newpay.android.views.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.MainViewModel;

public final class CreateWalletActivityInjector implements MembersInjector<CreateWalletActivity> {
  private final Provider<MainViewModel> mainViewModelProvider;

  public CreateWalletActivityInjector(Provider<MainViewModel> mainViewModelProvider) {
    // With assertions disabled this check is skipped and a null provider only surfaces as a
    // NullPointerException on the first injection.
    assert mainViewModelProvider != null;
    this.mainViewModelProvider = mainViewModelProvider;
  }

  public static MembersInjector<CreateWalletActivity> create(Provider<MainViewModel> mainViewModelProvider) {
      return new CreateWalletActivityInjector(mainViewModelProvider);
  }

  @Override
  public void injectMembers(CreateWalletActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Overwrites any viewModel already set, so injecting twice replaces the earlier instance with
    // whatever the provider returns now.
    instance.viewModel = mainViewModelProvider.get();
  }
}
