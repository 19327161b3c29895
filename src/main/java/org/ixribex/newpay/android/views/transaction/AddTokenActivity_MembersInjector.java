/*
 * Supplies an AddTokenActivity with its AddTokenViewModel. create or the constructor keeps a
 * provider, and each injectMembers call asks that provider for a view model and stores it on the
 * activity.
 */
package org.ixribex.newpay.android.views.transaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.AddTokenViewModel;

public final class AddTokenActivity_MembersInjector implements MembersInjector<AddTokenActivity> {
  private final Provider<AddTokenViewModel> viewModelProvider;

  public AddTokenActivity_MembersInjector(Provider<AddTokenViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AddTokenActivity> create(
      Provider<AddTokenViewModel> viewModelProvider) {
    return new AddTokenActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(AddTokenActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // get() is called again on every injection, so whether repeated injections share one view
    // model depends on how the provider is scoped.
    instance.viewModel = viewModelProvider.get();
  }
}
