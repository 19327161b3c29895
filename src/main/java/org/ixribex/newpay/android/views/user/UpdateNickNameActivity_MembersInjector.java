package org.ixribex.newpay.android.views.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Sets UpdateNickNameActivity's injected viewModelFactory from a ProfileViewModelFactory provider.
 * That field is later handed to ViewModelProviders in initViewModel, so injectMembers must have
 * run first; create is the same as calling the constructor.
 */
public final class UpdateNickNameActivity_MembersInjector implements MembersInjector<UpdateNickNameActivity> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public UpdateNickNameActivity_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    // The provider's non-null check only takes effect when assertions are enabled.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UpdateNickNameActivity> create(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new UpdateNickNameActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UpdateNickNameActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked on each injection, so whether the factory is shared depends on its
    // binding.
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
