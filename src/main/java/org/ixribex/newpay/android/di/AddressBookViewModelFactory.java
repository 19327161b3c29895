package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.repository.ContactsRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.addressbook.AddressBookViewModel;

/**
 * Dagger factory for AddressBookViewModel. It queries both repository providers on every get(), so
 * each call yields a new view model.
 */
public final class AddressBookViewModelFactory implements Factory<AddressBookViewModel> {
    private final Provider<WalletRepository> contactRepositoryProvider;
    private final AddressBookModule module;
    private final Provider<ContactsRepository> repositoryProvider;

    @Override
    public AddressBookViewModel get() {
        return provideViewModel();
    }

    /**
     * Parameters are the module, then the contacts provider, then the wallet provider, and
     * create() passes them in the same order.
     */
    public AddressBookViewModelFactory(AddressBookModule paramAddressBookModule, Provider<ContactsRepository> paramProvider, Provider<WalletRepository> paramProvider1) {
        assert paramAddressBookModule != null;
        this.module = paramAddressBookModule;
        assert paramProvider != null;
        this.repositoryProvider = paramProvider;
        assert paramProvider1 != null;
        this.contactRepositoryProvider = paramProvider1;
    }

    public static Factory<AddressBookViewModel> create(AddressBookModule paramAddressBookModule, Provider<ContactsRepository> paramProvider, Provider<WalletRepository> paramProvider1) {
        return new AddressBookViewModelFactory(paramAddressBookModule, paramProvider, paramProvider1);
    }

    public AddressBookViewModel provideViewModel() {
        // ContactsRepository goes first and WalletRepository second, matching the parameter order
        // of provideAddressBookViewModel.
        return Preconditions.checkNotNull(this.module.provideAddressBookViewModel(this.repositoryProvider.get(), this.contactRepositoryProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}
