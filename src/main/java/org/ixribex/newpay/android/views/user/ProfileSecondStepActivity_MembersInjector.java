package org.ixribex.newpay.android.views.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Fills ProfileSecondStepActivity's viewModelFactory field with a ProfileViewModelFactory obtained
 * from its provider. The constructor and the static create method do the same thing, and
 * injectMembers must run before the activity builds its view model.
 */
public final class ProfileSecondStepActivity_MembersInjector implements MembersInjector<ProfileSecondStepActivity> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public ProfileSecondStepActivity_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    // A null provider gets past this line when assertions are disabled, and then fails at the
    // first injectMembers call.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<ProfileSecondStepActivity> create(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new ProfileSecondStepActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(ProfileSecondStepActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked once per injectMembers call, so injecting twice may give a different
    // factory.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
