package org.ixribex.newpay.android.views.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.MeViewModel;

public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<MeViewModel> viewModelFactoryProvider;

  public MeFragment_MembersInjector(Provider<MeViewModel> viewModelFactoryProvider) {
    // Enforced only with assertions on; with them off a null provider throws in injectMembers.
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MeFragment> create(Provider<MeViewModel> viewModelFactoryProvider) {
    return new MeFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MeFragment instance) {
    // A null fragment is refused before any view model is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assigns whatever the provider returns on this call; sharing depends on its scope. The
    // fragment makes its view model from this factory.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
