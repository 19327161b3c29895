package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.transaction.AddTokenActivity;

/**
 * Declares a subcomponent per AddTokenActivity built with PaymentModule2, so PaymentModule2
 * bindings such as CurrentWalletInteract and Navigator are available to it.
 */
@Module(subcomponents = {AddTokenActivityModule.AddTokenActivitySubcomponent.class})
public abstract class AddTokenActivityModule {
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddTokenActivitySubcomponent.Builder builder);

    // Never instantiated; only the abstract binding is used.
    private AddTokenActivityModule() {
    }

    @Subcomponent(modules = {PaymentModule2.class})
    public interface AddTokenActivitySubcomponent extends AndroidInjector<AddTokenActivity> {

        @Subcomponent.Builder
        public static abstract class Builder extends AndroidInjector.Builder<AddTokenActivity> {
        }
    }
}
