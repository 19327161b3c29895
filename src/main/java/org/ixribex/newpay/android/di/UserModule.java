/*
 * Dagger module with two unscoped provider methods, so each request builds a new MiningRepository
 * or MiningViewModelFactory; the component must bind ApiService elsewhere.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;
import org.ixribex.newpay.android.data.interact.MiningRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.MiningViewModelFactory;

/**
 * Module whose two bindings chain: ApiService feeds MiningRepository, which feeds
 * MiningViewModelFactory.
 */
@Module
public class UserModule {

    /**
     * Wraps the supplied ApiService in a new MiningRepository on every call.
     */
    @Provides
    public MiningRepository provideMiningRepository(ApiService apiService){
        return new MiningRepository(apiService);
    }

    @Provides
    public MiningViewModelFactory provideMiningViewModelFactory(MiningRepository miningRepository){
        return new MiningViewModelFactory(miningRepository);
    }
}
