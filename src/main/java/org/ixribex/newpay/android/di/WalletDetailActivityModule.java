/*
 * Registers the subcomponent that injects WalletDetailActivity, adding DataModule's bindings to
 * the parent's. The @Binds method exposes its builder as the activity injector factory, and Dagger
 * generates the builder implementation.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.account.WalletDetailActivity;

@Module(subcomponents = WalletDetailActivityModule.WalletDetailActivitySubcomponent.class)
public abstract class WalletDetailActivityModule {
    /**
     * The private constructor reflects that only abstract bindings live here.
     */
    private WalletDetailActivityModule() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity>
    bindInjectorFactory(WalletDetailActivitySubcomponent.Builder builder);

    @Subcomponent(modules = {DataModule.class})
    public interface WalletDetailActivitySubcomponent extends AndroidInjector<WalletDetailActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WalletDetailActivity> {
        }
    }
}
