/*
 * Hands a SendActivity a SendViewModelFactory. The factory is taken from a provider and stored in
 * the activity's viewModel field each time injectMembers runs on a non-null activity.
 */
package org.ixribex.newpay.android.views.transaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;

public final class SendActivity_MembersInjector implements MembersInjector<SendActivity> {
  private final Provider<SendViewModelFactory> viewModelProvider;

  public SendActivity_MembersInjector(Provider<SendViewModelFactory> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  /**
   * create only wraps the constructor, returning the injector typed as MembersInjector so callers
   * depend on the interface alone.
   */
  public static MembersInjector<SendActivity> create(
      Provider<SendViewModelFactory> viewModelProvider) {
    return new SendActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(SendActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
