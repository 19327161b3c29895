/*
 * Dagger module with a single binding: UpdateWalletPasswordViewModel, built from both wallet
 * repository types.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.viewmodels.UpdateWalletPasswordViewModel;

/**
 * The view model of the change-password screen, over the root graph's repositories.
 */
@Module
public class UpdateWalletPasswordModule {

    /**
     * No scope annotation, so each request constructs a new view model. WalletRepository2 is
     * passed first and WalletRepository second, in the order the constructor takes them.
     */
    @Provides
    UpdateWalletPasswordViewModel provideUpdateWalletPasswordViewModel(WalletRepository2 walletRepository2,
                                                                       WalletRepository walletRepository) {
        return new UpdateWalletPasswordViewModel(walletRepository2, walletRepository);
    }
}
