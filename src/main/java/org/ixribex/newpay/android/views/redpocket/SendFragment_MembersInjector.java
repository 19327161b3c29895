/*
 * Writes a RedPocketViewModelFactory into a SendFragment's viewModelFactory field. The value comes
 * from the stored Provider, and the provider is read again on every injectMembers call.
 */
package org.ixribex.newpay.android.views.redpocket;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;

public final class SendFragment_MembersInjector implements MembersInjector<SendFragment> {
	private final Provider<RedPocketViewModelFactory> viewModelFactoryProvider;

	public SendFragment_MembersInjector(
			Provider<RedPocketViewModelFactory> viewModelFactoryProvider) {
		// This only checks when assertions are enabled; otherwise null is stored without
		// complaint.
		assert viewModelFactoryProvider != null;
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	public static MembersInjector<SendFragment> create(
			Provider<RedPocketViewModelFactory> viewModelFactoryProvider) {
		return new SendFragment_MembersInjector(viewModelFactoryProvider);
	}

	@Override
	public void injectMembers(SendFragment instance) {
		// Null targets fail here with a clear message, before the provider is read.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.viewModelFactory = viewModelFactoryProvider.get();
	}
}
