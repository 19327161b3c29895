/*
 * Fills CreateNewIdActivity's viewModelFactory with a CreateNewIdViewModelFactory taken from its
 * provider. create just wraps the constructor, and injectMembers must run before the activity
 * builds its view model from the field.
 */
package org.ixribex.newpay.android.views.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.CreateNewIdViewModelFactory;

public final class CreateNewIdActivity_MembersInjector implements MembersInjector<CreateNewIdActivity> {
  private final Provider<CreateNewIdViewModelFactory> viewModelFactoryProvider;

  public CreateNewIdActivity_MembersInjector(Provider<CreateNewIdViewModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    // A null provider is only caught here when assertions are enabled.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<CreateNewIdActivity> create(Provider<CreateNewIdViewModelFactory> viewModelFactoryProvider) {
    return new CreateNewIdActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(CreateNewIdActivity instance) {
    // A null activity is rejected with NullPointerException before the provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
