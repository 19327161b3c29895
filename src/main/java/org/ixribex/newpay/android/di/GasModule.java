package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.CaptchaUseCase;
import org.ixribex.newpay.android.data.interact.FaucetInteract;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.GasViewModel;

/**
 * Module for the gas screen. FaucetInteract and CaptchaUseCase are both built from ApiService.
 */
@Module
public class GasModule {

    /**
     * The argument order must match GasViewModel's constructor.
     */
    @Provides
    public GasViewModel provideGasViewModel(FaucetInteract gasUseCase, CaptchaUseCase captchaUseCase, WalletRepository walletRepository) {
        return new GasViewModel(gasUseCase, captchaUseCase, walletRepository);
    }

    @Provides
    public FaucetInteract provideGasData(ApiService apiRepository) {
        return new FaucetInteract(apiRepository);
    }

    /**
     * This binds CaptchaUseCase despite the method name provideVersionData, because Dagger keys on
     * the return type.
     */
    @Provides
    public CaptchaUseCase provideVersionData(ApiService apiRepository) {
        return new CaptchaUseCase(apiRepository);
    }
}
