/*
 * Registers the subcomponent that injects WalletsListActivity using SecondaryViewModelModule's
 * bindings plus the parent's. The @Binds method hands out its generated builder as an
 * AndroidInjector.Factory for activities.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.account.WalletsListActivity;

@Module(subcomponents = WalletsListActivityModule.WalletsListActivitySubcomponent.class)
public abstract class WalletsListActivityModule {
    private WalletsListActivityModule() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity>
    bindInjectorFactory(WalletsListActivitySubcomponent.Builder builder);

    /**
     * Every binding the activity needs must come from SecondaryViewModelModule or the parent, or
     * Dagger fails at compile time.
     */
    @Subcomponent(modules = {SecondaryViewModelModule.class})
    public interface WalletsListActivitySubcomponent extends AndroidInjector<WalletsListActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<WalletsListActivity> {
        }
    }
}
