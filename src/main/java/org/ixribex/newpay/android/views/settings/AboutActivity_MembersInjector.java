/*
 * Dagger members injector that sets AboutActivity.viewModel from a provider of AboutViewModel each
 * time injectMembers is called.
 */
package org.ixribex.newpay.android.views.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.AboutViewModel;

public final class AboutActivity_MembersInjector implements MembersInjector<AboutActivity> {
	private final Provider<AboutViewModel> viewModelProvider;

	public AboutActivity_MembersInjector(Provider<AboutViewModel> viewModelProvider) {
		// Java asserts run only when enabled, so without them a null provider surfaces only when
		// injectMembers calls get.
		assert viewModelProvider != null;
		this.viewModelProvider = viewModelProvider;
	}

	public static MembersInjector<AboutActivity> create(Provider<AboutViewModel> viewModelProvider) {

		return new AboutActivity_MembersInjector(viewModelProvider);
	}

	@Override public void injectMembers(AboutActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}

		// Each call asks the provider again; whether this yields a new instance depends on the
		// provider's scope.
		instance.viewModel = viewModelProvider.get();
	}
}
