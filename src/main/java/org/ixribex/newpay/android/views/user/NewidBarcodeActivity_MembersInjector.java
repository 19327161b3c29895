package org.ixribex.newpay.android.views.user;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.user.ProfileViewModelFactory;

/**
 * Gives NewidBarcodeActivity a ProfileViewModelFactory through its viewModelFactory field, taken
 * from the stored provider. create is a static shortcut for the constructor, and injectMembers
 * must run before the factory is read.
 */
public final class NewidBarcodeActivity_MembersInjector implements MembersInjector<NewidBarcodeActivity> {
  private final Provider<ProfileViewModelFactory> viewModelFactoryProvider;

  public NewidBarcodeActivity_MembersInjector(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    assert viewModelFactoryProvider != null;
    // The non-null check on the provider only runs when Java assertions are enabled.
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NewidBarcodeActivity> create(Provider<ProfileViewModelFactory> viewModelFactoryProvider) {
    return new NewidBarcodeActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewidBarcodeActivity instance) {
    // Injecting into null throws straight away, leaving the provider unused.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
