/*
 * Dagger members injector that sets SettingsActivity.androidInjector, the dispatcher its
 * fragments are injected through, from its provider each time injectMembers is called.
 */
package org.ixribex.newpay.android.views.settings;

import android.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * The provider is queried on each injectMembers call, so the dispatcher given to a
 * SettingsActivity is whatever that provider returns at the moment of injection.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
	private final Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider;

	public SettingsActivity_MembersInjector(
			Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
		// Checked only when Java assertions are enabled; without them a null provider is stored
		// unchecked.
		assert androidInjectorProvider != null;
		this.androidInjectorProvider = androidInjectorProvider;
	}

	public static MembersInjector<SettingsActivity> create(
			Provider<DispatchingAndroidInjector<Fragment>> androidInjectorProvider) {
		return new SettingsActivity_MembersInjector(androidInjectorProvider);
	}

	@Override
	public void injectMembers(SettingsActivity instance) {
		if (instance == null) {
			throw new NullPointerException("Cannot inject members into a null reference");
		}
		// Sets the package-private field directly, so this class must share SettingsActivity's
		// package.
		instance.androidInjector = androidInjectorProvider.get();
	}
}
