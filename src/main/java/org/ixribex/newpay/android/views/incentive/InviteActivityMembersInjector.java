/*
 * Dagger members injector that fills the viewModelFactory field of an InviteActivity with a
 * HomeModelFactory taken from the given provider. injectMembers delegates to injectFields, and
 * create is a static shortcut for the constructor.
 */
package org.ixribex.newpay.android.views.incentive;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.HomeModelFactory;

public final class InviteActivityMembersInjector implements MembersInjector<InviteActivity> {
    private final Provider<HomeModelFactory> provider;

    @Override
    public void injectMembers(InviteActivity instance) {
        injectFields(instance);
    }

    public InviteActivityMembersInjector(Provider<HomeModelFactory> provider) {
        assert provider != null;
        this.provider = provider;

    }

    public static MembersInjector<InviteActivity> create(Provider<HomeModelFactory> provider) {
        return new InviteActivityMembersInjector(provider);
    }

    public void injectFields(InviteActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is asked for
        // anything.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // The provider is called again on each injection, so whether activities share one
            // factory depends on how the provider is scoped.
            instance.viewModelFactory = provider.get();
        }
    }
}
