/*
 * Lets a parent component that installs this module build, through the bound builder, an injector
 * seeded with an UpdateWalletPasswordActivity, and use it to fill that activity's injected
 * members.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.contact.UpdateWalletPasswordActivity;

/**
 * Registers a subcomponent that injects UpdateWalletPasswordActivity, using the bindings from
 * UpdateWalletPasswordModule.
 */
@Module(subcomponents = UpdateWalletPasswordActivityModule.UpdateWalletPasswordActivitySubcomponent.class)
public abstract class UpdateWalletPasswordActivityModule {
    private UpdateWalletPasswordActivityModule() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity>
    bindInjectorFactory(UpdateWalletPasswordActivitySubcomponent.Builder builder);

    @Subcomponent(modules = {UpdateWalletPasswordModule.class})
    public interface UpdateWalletPasswordActivitySubcomponent extends AndroidInjector<UpdateWalletPasswordActivity> {
        // Dagger generates the implementation of this abstract builder. The inherited seedInstance
        // call supplies the activity before build() runs.
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateWalletPasswordActivity> {
        }
    }
}
