package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.data.repository.ContactsRepository;

/**
 * Dagger factory for ContactsRepository. The module builds a new ContactsRepositoryImpl each time,
 * so every get() returns a distinct repository.
 */
public final class RepositoryModuleFactory implements Factory<ContactsRepository> {
    private final AddressBookModule module;

    @Override
    public ContactsRepository get() {
        return provideRepository();
    }

    public RepositoryModuleFactory(AddressBookModule paramAddressBookModule) {
        assert paramAddressBookModule != null;
        this.module = paramAddressBookModule;
    }

    public static Factory<ContactsRepository> create(AddressBookModule paramAddressBookModule) {
        return new RepositoryModuleFactory(paramAddressBookModule);
    }

    public ContactsRepository provideRepository() {
        // If the module returns null, this throws a NullPointerException.
        return Preconditions.checkNotNull(this.module.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
