package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import org.ixribex.newpay.android.App;
import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.data.repository.AccountRepository;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;

/**
 * The settings the app runs with: the network it talks to, chosen from the known ones, and the
 * language it shows.
 */
public class SwitchNetworkViewModel extends BaseViewModel {

    private final NetworkRepository networkRepository;
    private final WalletRepository walletRepository;

    private final MutableLiveData<NetworkInfo[]> networks = new MutableLiveData<>();

    SwitchNetworkViewModel(NetworkRepository networkRepository, WalletRepository walletRepository) {
        this.networkRepository = networkRepository;
        this.walletRepository = walletRepository;
    }

    public LiveData<NetworkInfo[]> networks() {
        return networks;
    }

    public void prepare() {
        networks.postValue(networkRepository.getNetworks());
    }

    // The network in use, null before one is chosen.
    public NetworkInfo defaultNetwork() {
        return networkRepository.getCurrentNetwork();
    }

    // The saved name of the network in use, also known before the networks are checked.
    public String defaultNetworkName() {
        NetworkInfo current = networkRepository.getCurrentNetwork();
        return current != null ? current.name : walletRepository.getSavedNetworkName();
    }

    public void setNetwork(NetworkInfo networkInfo) {
        networkRepository.setCurrentNetwork(networkInfo);
    }

    // The chosen language code ("en", "zh"), or null to follow the device.
    public String getLanguage() {
        return new AccountRepository(App.getContext()).getLanguage();
    }

    public void setLanguage(String language) {
        new AccountRepository(App.getContext()).setLanguage(language);
    }
}
