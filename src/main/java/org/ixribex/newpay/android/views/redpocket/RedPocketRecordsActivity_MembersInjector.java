/*
 * Supplies the viewModelFactory of a RedPocketRecordsActivity through injectMembers, reading from
 * the provider on every call and not caching the result here. create wraps the constructor for
 * callers that only hold the provider.
 */
package org.ixribex.newpay.android.views.redpocket;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.redpocket.RedPocketViewModelFactory;

public final class RedPocketRecordsActivity_MembersInjector implements MembersInjector<RedPocketRecordsActivity> {
	private final Provider<RedPocketViewModelFactory> viewModelFactoryProvider;

	public RedPocketRecordsActivity_MembersInjector(
			Provider<RedPocketViewModelFactory> viewModelFactoryProvider) {
		// Active only under enabled Java assertions; otherwise a null provider passes and fails at
		// the first get().
		assert viewModelFactoryProvider != null;
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	public static MembersInjector<RedPocketRecordsActivity> create(
			Provider<RedPocketViewModelFactory> viewModelFactoryProvider) {
		return new RedPocketRecordsActivity_MembersInjector(viewModelFactoryProvider);
	}

	@Override
	public void injectMembers(RedPocketRecordsActivity instance) {
		// A null activity ends the call with a NullPointerException before any field is written.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		instance.viewModelFactory = viewModelFactoryProvider.get();
	}
}
