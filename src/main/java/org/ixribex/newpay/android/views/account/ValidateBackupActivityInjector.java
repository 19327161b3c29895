/*
 * Wires ValidateBackupActivity to the same kind of factory the import screen uses. The provider is
 * captured once at construction, and injectMembers is the only place it is read.
 */
package org.ixribex.newpay.android.views.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.ImportWalletViewModelFactory;

/**
 * Supplies ValidateBackupActivity's viewModelFactory from the ImportWalletViewModelFactory provider, calling
 * get once per injection.
 */
public final class ValidateBackupActivityInjector implements MembersInjector<ValidateBackupActivity> {
  /**
   * Named after a profile view model, but the type parameter shows it produces an
   * ImportWalletViewModelFactory.
   */
  private final Provider<ImportWalletViewModelFactory> profileViewModel2Provider;

  public ValidateBackupActivityInjector(Provider<ImportWalletViewModelFactory> profileViewModel2Provider) {
    assert profileViewModel2Provider != null;
    // If assertions are disabled a null provider is accepted and stored without complaint.
    this.profileViewModel2Provider = profileViewModel2Provider;
  }

  public static MembersInjector<ValidateBackupActivity> create(Provider<ImportWalletViewModelFactory> profileViewModel2Provider) {
      return new ValidateBackupActivityInjector(profileViewModel2Provider);
  }

  @Override
  public void injectMembers(ValidateBackupActivity instance) {
    if (instance == null) {
      // Guarding here keeps a null activity from reaching the provider call below.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = profileViewModel2Provider.get();
  }
}
