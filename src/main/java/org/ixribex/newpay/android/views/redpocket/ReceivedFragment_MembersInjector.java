/*
 * Sets the viewModelFactory field of a ReceivedFragment from the stored Provider each time
 * injectMembers runs. Any instance passed in gets the field written in place.
 */
package org.ixribex.newpay.android.views.redpocket;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;

public final class ReceivedFragment_MembersInjector implements MembersInjector<ReceivedFragment> {
	private final Provider<RedPocketViewModelFactory> viewModelFactoryProvider;

	public ReceivedFragment_MembersInjector(
			Provider<RedPocketViewModelFactory> viewModelFactoryProvider) {
		// The check runs only with Java assertions enabled; without them, a null provider surfaces
		// as a NullPointerException on the first injection.
		assert viewModelFactoryProvider != null;
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	public static MembersInjector<ReceivedFragment> create(
			Provider<RedPocketViewModelFactory> viewModelFactoryProvider) {
		return new ReceivedFragment_MembersInjector(viewModelFactoryProvider);
	}

	@Override
	public void injectMembers(ReceivedFragment instance) {
		// Null is refused with an explicit NullPointerException, so the provider's get() is never
		// called for it.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.viewModelFactory = viewModelFactoryProvider.get();
	}
}
