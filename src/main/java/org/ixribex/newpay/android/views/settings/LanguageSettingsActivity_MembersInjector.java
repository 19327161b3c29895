/*
 * Dagger members injector that assigns an SwitchNetworkViewModelFactory from its provider to
 * LanguageSettingsActivity.viewModel whenever injectMembers runs.
 */
package org.ixribex.newpay.android.views.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;

public final class LanguageSettingsActivity_MembersInjector
		implements MembersInjector<LanguageSettingsActivity> {
	private final Provider<SwitchNetworkViewModelFactory> viewModelProvider;

	public LanguageSettingsActivity_MembersInjector(Provider<SwitchNetworkViewModelFactory> viewModelProvider) {
		// Java asserts run only when enabled, so a null provider otherwise shows up as a
		// NullPointerException at injection time.
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
	}

	public static MembersInjector<LanguageSettingsActivity> create(
			Provider<SwitchNetworkViewModelFactory> viewModelProvider) {

		return new LanguageSettingsActivity_MembersInjector(viewModelProvider);
	}

	@Override public void injectMembers(LanguageSettingsActivity instance) {
		// A null instance is rejected explicitly before any field is written.
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		// get is called on every injection, so the instance received follows the provider's
		// scoping.
		instance.viewModel = viewModelProvider.get();
	}
}
