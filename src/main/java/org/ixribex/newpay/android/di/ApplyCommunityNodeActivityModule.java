/*
 * Lets ApplyCommunityNodeActivity be injected through Dagger Android. A subcomponent using
 * CommunityNodeModule performs the injection. The @Binds method exposes that subcomponent's
 * generated Builder as the activity's AndroidInjector.Factory.
 */
package org.ixribex.newpay.android.di;

import android.app.Activity;

import dagger.Binds;
import dagger.Module;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

import org.ixribex.newpay.android.views.communitynode.ApplyCommunityNodeActivity;

@Module(subcomponents = {ApplyCommunityNodeActivityModule.ApplyCommunityNodeActivitySubcomponent.class})
public abstract class ApplyCommunityNodeActivityModule {
    @Binds
    abstract AndroidInjector.Factory<? extends Activity> bindAndroidInjectorFactory(ApplyCommunityNodeActivitySubcomponent.Builder builder);

    private ApplyCommunityNodeActivityModule() {
    }

    @Subcomponent(modules = {CommunityNodeModule.class})
    public interface ApplyCommunityNodeActivitySubcomponent extends AndroidInjector<ApplyCommunityNodeActivity> {

        @Subcomponent.Builder
        public static abstract class Builder extends AndroidInjector.Builder<ApplyCommunityNodeActivity> {
        }
    }
}
