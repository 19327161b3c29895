package org.ixribex.newpay.android.views.authorize;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Sets AuthorizeActivity's userViewModelFactory from a ProfileViewModelFactory provider.
 * injectMembers must run before onCreate builds the view model from the field; create is the same
 * as calling the constructor.
 */
public final class AuthorizeActivity_MembersInjector implements MembersInjector<AuthorizeActivity> {
  private final Provider<ProfileViewModelFactory> userViewModelFactoryProvider;

  public AuthorizeActivity_MembersInjector(Provider<ProfileViewModelFactory> userViewModelFactoryProvider) {
    assert userViewModelFactoryProvider != null;
    this.userViewModelFactoryProvider = userViewModelFactoryProvider;
  }

  public static MembersInjector<AuthorizeActivity> create(Provider<ProfileViewModelFactory> userViewModelFactoryProvider) {
    return new AuthorizeActivity_MembersInjector(userViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AuthorizeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.userViewModelFactory = userViewModelFactoryProvider.get();
  }
}
