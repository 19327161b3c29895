package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.android.ContributesAndroidInjector;

import org.ixribex.newpay.android.views.account.BackupActivity;
import org.ixribex.newpay.android.views.account.CreateWalletActivity;
import org.ixribex.newpay.android.views.account.ImportWalletActivity;

/**
 * The screens' injectors: the *ActivityModule subcomponents, and a contributed injector for each
 * screen that has no module of its own. DaggerAppInjectorComponent wires the same.
 */
@Module(includes = {ValidateBackupActivityModule.class})
public abstract class AppModule4 {

    @ContributesAndroidInjector(modules = DataModule.class)
    abstract CreateWalletActivity createWalletActivity();

    @ContributesAndroidInjector(modules = DataModule.class)
    abstract BackupActivity backupActivity();

    @ContributesAndroidInjector(modules = SettingsModule.class)
    abstract ImportWalletActivity importWalletActivity();
}
