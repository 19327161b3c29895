/*
 * Dagger members injector for AddressBookActivity. create wraps a Provider of
 * AddressBookViewModel, and injectMembers assigns the provider's value to the activity's viewModel
 * field.
 */
package org.ixribex.newpay.android.views.contact;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.addressbook.AddressBookViewModel;

public final class AddressBookActivityMembersInjector
    implements MembersInjector<AddressBookActivity> {
  private final Provider<AddressBookViewModel> viewModelProvider;

  public AddressBookActivityMembersInjector(Provider<AddressBookViewModel> viewModelProvider) {
    // This assert runs only when Java assertions are enabled. Otherwise a null provider is stored
    // here and fails later, in injectMembers.
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<AddressBookActivity> create(
      Provider<AddressBookViewModel> viewModelProvider) {
    return new AddressBookActivityMembersInjector(viewModelProvider);
  }

  @Override
  
  public void injectMembers(AddressBookActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }

}
