/*
 * Dagger members injector for NewForceDetailActivity: it fills the activity's viewModelFactory
 * field with a CommunityNodeViewModelFactory obtained from the provider. injectMembers forwards to
 * injectFields, and create is a static shortcut for the constructor.
 */
package org.ixribex.newpay.android.views.incentive;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class NewForceDetailActivityMembersInjector implements MembersInjector<NewForceDetailActivity> {
    private final Provider<CommunityNodeViewModelFactory> provider;

    @Override
    public void injectMembers(NewForceDetailActivity instance) {
        injectFields(instance);
    }

    public NewForceDetailActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {
        assert provider != null;
        this.provider = provider;

    }

    public static MembersInjector<NewForceDetailActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
        return new NewForceDetailActivityMembersInjector(provider);
    }

    public void injectFields(NewForceDetailActivity instance) {
        // Injecting into null throws NullPointerException straight away, so the provider is
        // untouched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is called on every injection, so a shared or fresh factory depends on
            // its scope.
            instance.viewModelFactory = provider.get();
        }
    }
}
