/*
 * Holds one factory provider for the import-wallet screen and hands its value to the activity.
 * Construction does no lookup, so a provider that cannot yet produce a factory is only exercised
 * when injectMembers runs.
 */
package org.ixribex.newpay.android.views.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.ImportWalletViewModelFactory;

/**
 * Fills ImportWalletActivity's viewModelFactory with a ImportWalletViewModelFactory taken from the provider on
 * every injection call.
 */
public final class ImportWalletActivityInjector implements MembersInjector<ImportWalletActivity> {
  /**
   * Despite its name, this provider yields an ImportWalletViewModelFactory, the exact type
   * injectMembers assigns to viewModelFactory.
   */
  private final Provider<ImportWalletViewModelFactory> profileViewModel2Provider;

  public ImportWalletActivityInjector(Provider<ImportWalletViewModelFactory> profileViewModel2Provider) {
    // Only enforced when the runtime enables assertions; a null provider otherwise passes through
    // here.
    assert profileViewModel2Provider != null;
    this.profileViewModel2Provider = profileViewModel2Provider;
  }

  public static MembersInjector<ImportWalletActivity> create(Provider<ImportWalletViewModelFactory> profileViewModel2Provider) {
      return new ImportWalletActivityInjector(profileViewModel2Provider);
  }

  @Override
  public void injectMembers(ImportWalletActivity instance) {
    if (instance == null) {
      // Rejects a null activity before the provider is touched, so get is never called for a
      // failed injection.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = profileViewModel2Provider.get();
  }
}
