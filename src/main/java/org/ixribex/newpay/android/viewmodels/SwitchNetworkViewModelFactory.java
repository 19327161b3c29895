/*
 * Passes the network and wallet repositories it was built with to each SwitchNetworkViewModel it
 * creates. Being in the same package lets it reach that view model's package-private constructor.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;

/**
 * Builds the SwitchNetworkViewModel of the settings screens (network, language).
 */
public class SwitchNetworkViewModelFactory implements ViewModelProvider.Factory {

    private final NetworkRepository networkRepository;
    private final WalletRepository walletRepository;

    public SwitchNetworkViewModelFactory(NetworkRepository networkRepository, WalletRepository walletRepository) {
        this.networkRepository = networkRepository;
        this.walletRepository = walletRepository;
    }

    /**
     * modelClass is not checked, so only SwitchNetworkViewModel may be requested here.
     */
    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new SwitchNetworkViewModel(networkRepository, walletRepository);
    }
}
