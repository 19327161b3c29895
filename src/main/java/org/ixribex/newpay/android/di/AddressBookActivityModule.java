/*
 * Connects AddressBookActivity to Dagger Android injection. A subcomponent built from
 * AddressBookModule performs the injection, and its Builder is bound as the activity's injector
 * factory. The activity can therefore receive the view model and repository that module provides.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.contact.AddressBookActivity;

@Module(subcomponents = {AddressBookActivityModule.AddressBookActivitySubcomponent.class})
public abstract class AddressBookActivityModule {
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(AddressBookActivitySubcomponent.Builder builder);

    private AddressBookActivityModule() {
    }

    // The activity's bindings come from AddressBookModule plus whatever the parent component
    // exposes.
    @Subcomponent(modules = {AddressBookModule.class})
    public interface AddressBookActivitySubcomponent extends AndroidInjector<AddressBookActivity> {

        @Subcomponent.Builder
        public static abstract class Builder extends AndroidInjector.Builder<AddressBookActivity> {
        }
    }
}
