/*
 * Registers the subcomponent that injects VoteActionActivity with CommunityNodeModule, the same
 * module UpdateCommunityNodeActivityModule uses. Both screens are wired from identical provider
 * methods but receive separate instances.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.communitynode.VoteActionActivity;

@Module(subcomponents = VoteActionActivityModule.VoteActionActivitySubcomponent.class)
public abstract class VoteActionActivityModule {
    private VoteActionActivityModule() {
    }

    /**
     * No method body is needed, because Dagger implements the binding from the builder type.
     */
    @Binds
    abstract AndroidInjector.Factory<? extends Activity>
    bindInjectorFactory(VoteActionActivitySubcomponent.Builder builder);

    @Subcomponent(modules = {CommunityNodeModule.class})
    public interface VoteActionActivitySubcomponent extends AndroidInjector<VoteActionActivity> {
        @Subcomponent.Builder
        abstract class Builder extends AndroidInjector.Builder<VoteActionActivity> {
        }
    }
}
