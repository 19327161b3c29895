package org.ixribex.newpay.android.views.incentive;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.AppViewModelFactory;

public final class MiningActivityMembersInjector implements MembersInjector<MiningActivity> {
    private final Provider<AppViewModelFactory> provider;

    @Override
    public void injectMembers(MiningActivity instance) {
        injectFields(instance);
    }

    public MiningActivityMembersInjector(Provider<AppViewModelFactory> provider) {
        assert provider != null;
        this.provider = provider;

    }

    public static MembersInjector<MiningActivity> create(Provider<AppViewModelFactory> provider) {
        return new MiningActivityMembersInjector(provider);
    }

    public void injectFields(MiningActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            instance.viewModelFactory = provider.get();
        }
    }
}
