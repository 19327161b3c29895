/*
 * Fills a HomeFragment's viewModelFactory field with a HomeModelFactory taken from a stored
 * Provider, following Dagger's MembersInjector contract; create is a static shortcut for the
 * constructor.
 */
package org.ixribex.newpay.android.views.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.HomeModelFactory;

public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomeModelFactory> viewModelFactoryProvider;

  public HomeFragment_MembersInjector(Provider<HomeModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<HomeFragment> create(
      Provider<HomeModelFactory> viewModelFactoryProvider) {
    return new HomeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is queried anew on every call, so its own scoping decides whether separate
    // fragments receive the same factory.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
