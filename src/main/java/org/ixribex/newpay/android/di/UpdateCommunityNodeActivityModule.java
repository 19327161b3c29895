/*
 * Declares the subcomponent that injects UpdateCommunityNodeActivity with CommunityNodeModule
 * installed, so the activity can receive a CommunityNodeViewModelFactory. The ApiService,
 * ProfileStorage and repositories that module needs must be bound by the parent component.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.communitynode.UpdateCommunityNodeActivity;

@Module(subcomponents = UpdateCommunityNodeActivityModule.UpdateCommunityNodeActivitySubcomponent.class)
public abstract class UpdateCommunityNodeActivityModule {
    /**
     * The private constructor stops other classes from instantiating or subclassing this module.
     */
    private UpdateCommunityNodeActivityModule() {
    }

    @Binds
    abstract AndroidInjector.Factory<? extends Activity>
    bindInjectorFactory(UpdateCommunityNodeActivitySubcomponent.Builder builder);

    @Subcomponent(modules = {CommunityNodeModule.class})
    public interface UpdateCommunityNodeActivitySubcomponent extends AndroidInjector<UpdateCommunityNodeActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<UpdateCommunityNodeActivity> {
        }
    }
}
