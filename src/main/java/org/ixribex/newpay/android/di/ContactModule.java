/*
 * Binds the contact screen chain for Dagger: a NetworkRepository becomes an AccountEntity, which
 * is the only argument of each new ContactViewModel.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.viewmodels.ContactViewModel;

@Module
public class ContactModule {

    @Provides
    public ContactViewModel provideContactViewModel(AccountEntity contactUseCase) {
        return new ContactViewModel(contactUseCase);
    }

    /**
     * This method is package-private, unlike provideContactViewModel, so code outside this package
     * cannot call it directly.
     */
    @Provides
    AccountEntity provideContactData(NetworkRepository networkRepository) {
        return new AccountEntity(networkRepository);
    }

}
