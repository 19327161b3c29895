/*
 * Factory that produces an AddressBookViewModel on each get(). It pulls a ContactsRepository and a
 * WalletRepository from their providers and hands both to
 * AddressBookModule.provideAddressBookViewModel. The only state it holds is the module and the two
 * providers, set through create() or the constructor.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.ContactsRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.addressbook.AddressBookViewModel;

public final class AddressBookViewModelFactory implements Factory<AddressBookViewModel> {
    private final Provider<WalletRepository> walletRepositoryProvider;
    private final AddressBookModule module;
    private final Provider<ContactsRepository> contactsRepositoryProvider;

    @Override
    public AddressBookViewModel get() {
        return provideViewModel();
    }

    /**
     * The null checks are Java asserts and run only when assertions are enabled. Without them, a
     * null argument is stored as is.
     */
    public AddressBookViewModelFactory(AddressBookModule module, Provider<ContactsRepository> contactsRepositoryProvider, Provider<WalletRepository> walletRepositoryProvider) {
        assert module != null;
        this.module = module;
        assert contactsRepositoryProvider != null;
        this.contactsRepositoryProvider = contactsRepositoryProvider;
        assert walletRepositoryProvider != null;
        this.walletRepositoryProvider = walletRepositoryProvider;
    }

    public static Factory<AddressBookViewModel> create(AddressBookModule module, Provider<ContactsRepository> contactsRepositoryProvider, Provider<WalletRepository> walletRepositoryProvider) {
        return new AddressBookViewModelFactory(module, contactsRepositoryProvider, walletRepositoryProvider);
    }

    public AddressBookViewModel provideViewModel() {
        return Preconditions.checkNotNull(this.module.provideAddressBookViewModel(this.contactsRepositoryProvider.get(), this.walletRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
