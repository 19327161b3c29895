package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.DAppViewModel;

/**
 * Module for the DApp view model. The com.squareup.picasso.t argument must have a binding
 * elsewhere in the component.
 */
@Module
public class DAppModule {

    /**
     * The argument order passed to DAppViewModel must match its constructor.
     */
    @Provides
    DAppViewModel provideDataViewModel(ApiService apiRepository
            , WalletRepository walletRepository
            , DappRepository dappRepository
            , com.squareup.picasso.t picasso) {
        return new DAppViewModel(apiRepository, walletRepository, dappRepository, picasso);
    }
}
