/*
 * Puts a ProfileViewModelFactory from its provider into CompleteProfileActivity's viewModelFactory
 * field. create and the constructor build the same injector, and injectMembers has to run before
 * the activity uses the factory.
 */
package org.ixribex.newpay.android.views.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

public final class CompleteProfileActivity_MembersInjector implements MembersInjector<CompleteProfileActivity> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public CompleteProfileActivity_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    // This only checks when Java assertions are enabled; otherwise a null provider fails later,
    // inside injectMembers.
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CompleteProfileActivity> create(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new CompleteProfileActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CompleteProfileActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call, so whether instances are shared depends on how it
    // was bound.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
