package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.AboutViewModel;

/**
 * The about screen's view model, over the root graph's ApiService.
 */
@Module
public class AboutModule {

    @Provides
    AboutViewModel provideAboutViewModel(ApiService apiService) {
        return new AboutViewModel(apiService);
    }
}
