/*
 * Connects UpdateCellphoneActivity to Dagger's Android injection. The parent component that
 * installs this module gains a subcomponent, and its builder, seeded with the activity instance,
 * creates the injector that fills the activity's fields.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.user.UpdateCellphoneActivity;

/**
 * Registers a subcomponent that injects UpdateCellphoneActivity; its bindings come from
 * ProfileViewModelModule on top of whatever the parent component offers.
 */
@Module(subcomponents = UpdateCellphoneActivityModule.UpdateCellphoneActivitySubcomponent.class)
public abstract class UpdateCellphoneActivityModule {
    private UpdateCellphoneActivityModule() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity>
    bindInjectorFactory(UpdateCellphoneActivitySubcomponent.Builder builder);

    @Subcomponent(modules = {ProfileViewModelModule.class})
    public interface UpdateCellphoneActivitySubcomponent extends AndroidInjector<UpdateCellphoneActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateCellphoneActivity> {
        }
    }
}
