/*
 * Factory that returns a ContactsRepository on each get() by calling
 * AddressBookModule.provideRepository. A null result is rejected.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.data.repository.ContactsRepository;

public final class RepositoryModuleFactory implements Factory<ContactsRepository> {
    private final AddressBookModule module;

    @Override
    public ContactsRepository get() {
        return provideRepository();
    }

    public RepositoryModuleFactory(AddressBookModule module) {
        assert module != null;
        this.module = module;
    }

    public static Factory<ContactsRepository> create(AddressBookModule module) {
        return new RepositoryModuleFactory(module);
    }

    public ContactsRepository provideRepository() {
        return Preconditions.checkNotNull(this.module.provideRepository(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
