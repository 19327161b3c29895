/*
 * Registers the subcomponent that injects ValidateBackupActivity, drawing its bindings from
 * SettingsModule plus whatever the parent component provides. The @Binds method publishes the
 * subcomponent's builder as an AndroidInjector.Factory for activities.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.account.ValidateBackupActivity;

@Module(subcomponents = ValidateBackupActivityModule.ValidateBackupActivitySubcomponent.class)
public abstract class ValidateBackupActivityModule {
    private ValidateBackupActivityModule() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity>
    bindInjectorFactory(ValidateBackupActivitySubcomponent.Builder builder);

    /**
     * Bindings from SettingsModule are visible only inside this subcomponent.
     */
    @Subcomponent(modules = {SettingsModule.class})
    public interface ValidateBackupActivitySubcomponent extends AndroidInjector<ValidateBackupActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<ValidateBackupActivity> {
        }
    }
}
