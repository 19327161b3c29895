package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.user.UpdateNickNameActivity;

/**
 * Registers a subcomponent that injects UpdateNickNameActivity; it shares ProfileViewModelModule with the
 * cellphone screen, so the two get the same kinds of bindings.
 */
@Module(subcomponents = UpdateNickNameActivityModule.UpdateNickNameActivitySubcomponent.class)
public abstract class UpdateNickNameActivityModule {

    private UpdateNickNameActivityModule() {
    }

    /**
     * Dagger uses this builder as the injector factory for UpdateNickNameActivity.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity>
        bindInjectorFactory(UpdateNickNameActivitySubcomponent.Builder builder);

    @Subcomponent(modules = {ProfileViewModelModule.class})
    public interface UpdateNickNameActivitySubcomponent extends AndroidInjector<UpdateNickNameActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateNickNameActivity> { }
    }

}
