/*
 * Sets a MeFragment's viewModel field to a MeFragmentViewModelFactory drawn from a held Provider,
 * following Dagger's MembersInjector contract; create and the constructor both just store that
 * provider.
 */
package org.ixribex.newpay.android.views.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.MeFragmentViewModelFactory;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MeFragmentViewModelFactory> viewModelProvider;

  public MeFragment_MembersInjector(Provider<MeFragmentViewModelFactory> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<MeFragment> create(Provider<MeFragmentViewModelFactory> viewModelProvider) {
    return new MeFragment_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // A null target is rejected before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
