/*
 * Dagger members injector that assigns an SwitchNetworkViewModelFactory from its provider to the
 * viewModelFactory field of SwitchNetworkActivity.
 */
package org.ixribex.newpay.android.views.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;

public final class SwitchNetworkActivity_MembersInjector
		implements MembersInjector<SwitchNetworkActivity> {
	private final Provider<SwitchNetworkViewModelFactory> viewModelProvider;

	public SwitchNetworkActivity_MembersInjector(Provider<SwitchNetworkViewModelFactory> viewModelProvider) {
		// Java asserts run only when enabled, so a null provider otherwise fails later, when
		// injectMembers calls get.
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
	}

	public static MembersInjector<SwitchNetworkActivity> create(
			Provider<SwitchNetworkViewModelFactory> viewModelProvider) {

		return new SwitchNetworkActivity_MembersInjector(viewModelProvider);
	}

	@Override public void injectMembers(SwitchNetworkActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		// This value is read in onCreate as the factory for ViewModelProviders.of, so injection
		// must happen before that read.
		instance.viewModelFactory = viewModelProvider.get();
	}
}
