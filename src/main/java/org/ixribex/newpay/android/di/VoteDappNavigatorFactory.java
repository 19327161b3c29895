/*
 * Wraps VoteViewModelModule.provideDappNavigator as a Factory. It has no provider inputs, and each
 * get() returns a new DappNavigator because the module constructs one per call.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import org.ixribex.newpay.android.router.DappNavigator;

public final class VoteDappNavigatorFactory implements Factory<DappNavigator> {
    private final VoteViewModelModule module;

    public VoteDappNavigatorFactory(VoteViewModelModule module) {
        assert module != null;
        this.module = module;
    }

    @Override
    public DappNavigator get() {
        // A null result throws a NullPointerException here.
        return Preconditions.checkNotNull(
                module.provideDappNavigator(),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static Factory<DappNavigator> create(VoteViewModelModule module) {
        return new VoteDappNavigatorFactory(module);
    }
}
