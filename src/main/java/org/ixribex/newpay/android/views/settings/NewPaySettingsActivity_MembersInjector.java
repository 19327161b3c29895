/*
 * Dagger members injector that sets NewPaySettingsActivity.viewModelFactory from a provider of
 * SwitchNetworkViewModelFactory each time injectMembers is called.
 */
package org.ixribex.newpay.android.views.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.SwitchNetworkViewModelFactory;

/**
 * One injector serves every NewPaySettingsActivity, and the provider is asked again on each
 * injectMembers call, so whether instances share a factory depends on how that provider is bound.
 */
public final class NewPaySettingsActivity_MembersInjector implements MembersInjector<NewPaySettingsActivity> {
	private final Provider<SwitchNetworkViewModelFactory> viewModelFactoryProvider;

	public NewPaySettingsActivity_MembersInjector(Provider<SwitchNetworkViewModelFactory> viewModelFactoryProvider) {
		// Runs only when Java assertions are enabled; without them a null provider is accepted
		// here.
		assert viewModelFactoryProvider != null;
		this.viewModelFactoryProvider = viewModelFactoryProvider;
	}

	public static MembersInjector<NewPaySettingsActivity> create(
			Provider<SwitchNetworkViewModelFactory> viewModelFactoryProvider) {
		return new NewPaySettingsActivity_MembersInjector(viewModelFactoryProvider);
	}

	@Override
	public void injectMembers(NewPaySettingsActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Writes the package-private field directly, which is why this class sits in the
		// activity's package.
		instance.viewModelFactory = viewModelFactoryProvider.get();
	}
}
