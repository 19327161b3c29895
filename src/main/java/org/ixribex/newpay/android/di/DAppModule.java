package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import com.squareup.picasso.Picasso;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.DappViewModelFactory;

/**
 * Module for the ecology tab's view model factory. The Picasso argument is bound at the root.
 */
@Module
public class DAppModule {

    /**
     * The argument order passed to DappViewModelFactory must match its constructor.
     */
    @Provides
    DappViewModelFactory provideDappViewModelFactory(ApiService apiRepository
            , WalletRepository walletRepository
            , DappRepository dappRepository
            , Picasso picasso) {
        return new DappViewModelFactory(apiRepository, walletRepository, dappRepository, picasso);
    }
}
