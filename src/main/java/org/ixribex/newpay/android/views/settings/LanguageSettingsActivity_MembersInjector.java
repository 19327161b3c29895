/*
 * Dagger members injector that assigns an AccountViewModel2 from its provider to
 * LanguageSettingsActivity.viewModel whenever injectMembers runs.
 */
package org.ixribex.newpay.android.views.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.AccountViewModel2;

public final class LanguageSettingsActivity_MembersInjector
		implements MembersInjector<LanguageSettingsActivity> {
	private final Provider<AccountViewModel2> viewModelProvider;

	public LanguageSettingsActivity_MembersInjector(Provider<AccountViewModel2> viewModelProvider) {
		// Java asserts run only when enabled, so a null provider otherwise shows up as a
		// NullPointerException at injection time.
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
	}

	public static MembersInjector<LanguageSettingsActivity> create(
			Provider<AccountViewModel2> viewModelProvider) {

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
