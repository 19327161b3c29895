package org.ixribex.newpay.android.views.authorize;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Sets AuthorizeV2Activity's viewModelFactory from a ProfileViewModelFactory provider.
 * injectMembers must run before initViewModel hands the field to ViewModelProviders; create is the
 * same as calling the constructor.
 */
public final class AuthorizeV2Activity_MembersInjector implements MembersInjector<AuthorizeV2Activity> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public AuthorizeV2Activity_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<AuthorizeV2Activity> create(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new AuthorizeV2Activity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(AuthorizeV2Activity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
