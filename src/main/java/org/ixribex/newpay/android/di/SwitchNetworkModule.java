package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;

@SuppressWarnings({"WeakerAccess", "unused"})
@Module
public class SwitchNetworkModule {

    // Provides a new SwitchNetworkViewModelFactory each time, built from the network and wallet repositories.
    // It is not scoped.
    @Provides
    SwitchNetworkViewModelFactory provideSwitchNetworkViewModelFactory(NetworkRepository networkRepository, WalletRepository walletRepository) {
        return new SwitchNetworkViewModelFactory(networkRepository, walletRepository);
    }
}
