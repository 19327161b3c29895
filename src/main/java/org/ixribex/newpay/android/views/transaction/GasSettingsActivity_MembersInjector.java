/*
 * Fills a GasSettingsActivity's viewModel field with a ContactViewModel. The provider comes in
 * through create or the constructor and is asked for a value on every injectMembers call.
 */
package org.ixribex.newpay.android.views.transaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.ContactViewModel;

public final class GasSettingsActivity_MembersInjector implements MembersInjector<GasSettingsActivity> {
  private final Provider<ContactViewModel> viewModelProvider;

  public GasSettingsActivity_MembersInjector(Provider<ContactViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<GasSettingsActivity> create(
      Provider<ContactViewModel> viewModelProvider) {
    return new GasSettingsActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(GasSettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on every call, which replaces any view model left by an earlier
    // injection.
    instance.viewModel = viewModelProvider.get();
  }
}
