/*
 * Dagger members injector that sets the viewModelFactory field of a MiningActivity from a
 * MiningViewModelFactory provider. injectMembers simply forwards to injectFields, and the static
 * create method builds the same injector as the constructor.
 */
package org.ixribex.newpay.android.views.incentive;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.MiningViewModelFactory;

public final class MiningActivityMembersInjector implements MembersInjector<MiningActivity> {
    private final Provider<MiningViewModelFactory> provider;

    @Override
    public void injectMembers(MiningActivity instance) {
        injectFields(instance);
    }

    public MiningActivityMembersInjector(Provider<MiningViewModelFactory> provider) {
        assert provider != null;
        this.provider = provider;

    }

    public static MembersInjector<MiningActivity> create(Provider<MiningViewModelFactory> provider) {
        return new MiningActivityMembersInjector(provider);
    }

    public void injectFields(MiningActivity instance) {
        // A null target fails here with NullPointerException and the provider is never consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Each injection calls provider.get() afresh; reuse of one factory depends only on the
            // provider's scope.
            instance.viewModelFactory = provider.get();
        }
    }
}
