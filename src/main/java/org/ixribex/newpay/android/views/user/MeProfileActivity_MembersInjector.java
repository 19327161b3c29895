package org.ixribex.newpay.android.views.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Sets MeProfileActivity's viewModelFactory from a provider of ProfileViewModelFactory. create
 * returns a new injector around the given provider, and injectMembers must run before the activity
 * uses the field.
 */
public final class MeProfileActivity_MembersInjector implements MembersInjector<MeProfileActivity> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public MeProfileActivity_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    // With assertions off, a null provider is stored and only fails when injectMembers calls it.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<MeProfileActivity> create(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new MeProfileActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(MeProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is overwritten on every injection with whatever the provider returns at that
    // moment.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
