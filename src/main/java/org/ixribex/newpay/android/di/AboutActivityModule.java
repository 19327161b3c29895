/*
 * Wires AboutActivity into Dagger Android injection. The module declares a subcomponent built from
 * AboutModule. Its Builder is bound as the activity's injector factory, so injecting an
 * AboutActivity goes through that subcomponent.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.settings.AboutActivity;

@Module(subcomponents = {AboutActivityModule.AboutActivitySubcomponent.class})
public abstract class AboutActivityModule {
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AboutActivitySubcomponent.Builder builder);

    private AboutActivityModule() {
    }

    @Subcomponent(modules = {AboutModule.class})
    public interface AboutActivitySubcomponent extends AndroidInjector<AboutActivity> {

        @Subcomponent.Builder
        public static abstract class Builder extends AndroidInjector.Builder<AboutActivity> {
        }
    }
}
