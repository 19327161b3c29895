package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.support.annotation.NonNull;

import com.squareup.picasso.Picasso;

import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * Factory for DappViewModel, the view model of the ecology tab. It takes what DAppModule provides;
 * the list needs only the backend, so only ApiService goes on to the view model.
 */
public class DappViewModelFactory implements ViewModelProvider.Factory {

    private final ApiService apiService;

    public DappViewModelFactory(ApiService apiService, WalletRepository walletRepository,
                                DappRepository dappRepository, Picasso picasso) {
        this.apiService = apiService;
    }

    @NonNull
    @Override
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new DappViewModel(apiService);
    }
}
