/*
 * Root singleton Dagger component for the App. The builder takes the App instance as a binding,
 * and inject(App) fills the application's fields from the listed modules.
 */
package org.ixribex.newpay.android.di;

import dagger.BindsInstance;
import dagger.Component;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

import org.ixribex.newpay.android.App;

@Singleton
@Component(modules = {AndroidSupportInjectionModule.class, AndroidModule.class, DataSourceModule.class, EmptyModule.class})
public interface AppInjectorComponent {

    @Component.Builder
    public interface Builder {
        @BindsInstance
        Builder app(App app);

        AppInjectorComponent build();
    }

    void inject(App app);
}
