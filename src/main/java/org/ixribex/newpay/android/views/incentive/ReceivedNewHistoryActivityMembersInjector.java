/*
 * Dagger members injector that gives ReceivedNewHistoryActivity its viewModelFactory, a
 * MiningViewModelFactory taken from the provider. injectMembers forwards to injectFields, and
 * create is a static equivalent of the constructor. The activity reads this field in initData to
 * build its MiningViewModel.
 */
package org.ixribex.newpay.android.views.incentive;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.MiningViewModelFactory;

public final class ReceivedNewHistoryActivityMembersInjector implements MembersInjector<ReceivedNewHistoryActivity> {
    private final Provider<MiningViewModelFactory> provider;

    @Override
    public void injectMembers(ReceivedNewHistoryActivity instance) {
        injectFields(instance);
    }

    public ReceivedNewHistoryActivityMembersInjector(Provider<MiningViewModelFactory> provider) {
        assert provider != null;
        this.provider = provider;

    }

    public static MembersInjector<ReceivedNewHistoryActivity> create(Provider<MiningViewModelFactory> provider) {
        return new ReceivedNewHistoryActivityMembersInjector(provider);
    }

    public void injectFields(ReceivedNewHistoryActivity instance) {
        // A null activity is rejected with NullPointerException before the provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        } else {
            // Every injection asks the provider again, so sharing depends on its scope.
            instance.viewModelFactory = provider.get();
        }
    }
}
