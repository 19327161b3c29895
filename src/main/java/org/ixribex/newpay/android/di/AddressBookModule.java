/*
 * Supplies the address book screen's dependencies: a new ContactsRepositoryImpl, and an
 * AddressBookViewModel built from a ContactsRepository and a WalletRepository.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.repository.ContactsRepository;
import org.ixribex.newpay.android.data.repository.ContactsRepositoryImpl;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.addressbook.AddressBookViewModel;

@Module
public class AddressBookModule {
    @Provides
    public AddressBookViewModel provideAddressBookViewModel(ContactsRepository contactsRepository, WalletRepository contactRepository) {
        // There is no scope annotation, so each injection builds a separate view model.
        return new AddressBookViewModel(contactsRepository, contactRepository);
    }

    @Provides
    public ContactsRepository provideRepository() {
        // This method is unscoped, so every request yields its own repository instance.
        return new ContactsRepositoryImpl();
    }
}
