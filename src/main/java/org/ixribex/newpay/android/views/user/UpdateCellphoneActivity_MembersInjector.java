package org.ixribex.newpay.android.views.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Assigns UpdateCellphoneActivity's viewModelFactory a ProfileViewModelFactory from the stored
 * provider. create just calls the constructor, and injectMembers has to be done before the
 * activity reads the field.
 */
public final class UpdateCellphoneActivity_MembersInjector implements MembersInjector<UpdateCellphoneActivity> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public UpdateCellphoneActivity_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    // This only rejects a null provider when assertions are enabled at runtime.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<UpdateCellphoneActivity> create(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new UpdateCellphoneActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(UpdateCellphoneActivity instance) {
    // A null target throws NullPointerException before any factory is requested.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
