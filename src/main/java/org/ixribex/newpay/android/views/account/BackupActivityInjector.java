/*
 * Sets BackupActivity's viewModel field to a MainViewModel taken from a Provider. The constructor
 * and create only store the provider, so nothing is fetched until injectMembers runs on an
 * activity instance.
 */
package org.ixribex.newpay.android.views.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.MainViewModel;

public final class BackupActivityInjector implements MembersInjector<BackupActivity> {
  private final Provider<MainViewModel> mainViewModelProvider;

  public BackupActivityInjector(Provider<MainViewModel> mainViewModelProvider) {
    // The assert only fires when assertions are enabled; otherwise a null provider is stored and
    // fails later inside injectMembers.
    assert mainViewModelProvider != null;
    this.mainViewModelProvider = mainViewModelProvider;
  }

  public static MembersInjector<BackupActivity> create(Provider<MainViewModel> mainViewModelProvider) {
      return new BackupActivityInjector(mainViewModelProvider);
  }

  @Override
  public void injectMembers(BackupActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get runs on every injection, so whether activities share one MainViewModel depends on how
    // the provider is bound.
    instance.viewModel = mainViewModelProvider.get();
  }
}
