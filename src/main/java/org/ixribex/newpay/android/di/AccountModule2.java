package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.AccountViewModel2;

@SuppressWarnings({"WeakerAccess", "unused"})
@Module
public class AccountModule2 {

    // Provides a new AccountViewModel2 each time, built from the network and wallet repositories.
    // It is not scoped.
    @Provides
    AccountViewModel2 provideAccountViewModel(NetworkRepository networkRepository, WalletRepository walletRepository) {
        return new AccountViewModel2(networkRepository, walletRepository);
    }
}
