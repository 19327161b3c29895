package org.ixribex.newpay.android.views.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Supplies InviteCodeActivity's viewModelFactory field from a ProfileViewModelFactory provider.
 * The static create method and the constructor are equivalent, and injectMembers has to be called
 * before the activity reads the field.
 */
public final class InviteCodeActivity_MembersInjector implements MembersInjector<InviteCodeActivity> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public InviteCodeActivity_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    // The assert guards against a null provider only when assertions are on.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<InviteCodeActivity> create(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new InviteCodeActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(InviteCodeActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every call to injectMembers asks the provider for a factory rather than reusing an earlier
    // one.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
