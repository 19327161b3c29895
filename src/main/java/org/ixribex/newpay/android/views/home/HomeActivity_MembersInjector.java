/*
 * Supplies a HomeActivity with its HomeActivityViewModelFactory under Dagger's MembersInjector
 * contract. The static create and the constructor only store a Provider, and each injectMembers
 * call fetches from it and writes the result into the activity's viewModelFactory field.
 */
package org.ixribex.newpay.android.views.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.HomeActivityViewModelFactory;

public final class HomeActivity_MembersInjector implements MembersInjector<HomeActivity> {
  private final Provider<HomeActivityViewModelFactory> viewModelFactoryProvider;

  public HomeActivity_MembersInjector(Provider<HomeActivityViewModelFactory> viewModelFactoryProvider) {
    // With assertions disabled this check does nothing, so a null provider is only noticed when
    // injectMembers calls get().
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeActivity> create(
      Provider<HomeActivityViewModelFactory> viewModelFactoryProvider) {
    return new HomeActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
