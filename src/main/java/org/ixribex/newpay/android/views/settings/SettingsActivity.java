/*
 * Hosts SettingsFragment in R.id.fragment_container and hands Dagger's fragment injector to
 * fragments attached to this activity.
 */
package org.ixribex.newpay.android.views.settings;

import android.app.Fragment;
import android.os.Bundle;
import android.view.MenuItem;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasFragmentInjector;

import javax.inject.Inject;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.views.base.BaseActivity;

public class SettingsActivity extends BaseActivity implements HasFragmentInjector {

	@Inject DispatchingAndroidInjector<Fragment> androidInjector;

	@Override protected void onCreate(Bundle savedInstanceState) {
		// Injection happens before super.onCreate so androidInjector is already set if fragments
		// restored by the superclass ask for injection.
		AndroidInjection.inject(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		setupToolbar();
		// replace rather than add, so after recreation the restored fragment is swapped out
		// instead of a second one being stacked on top.
		getFragmentManager()
				.beginTransaction()
				.replace(R.id.fragment_container, new SettingsFragment())
				.commit();
	}

	@Override public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();
		switch (id) {
			// The toolbar's home button opens ActivityNavigator and consumes the event instead of
			// using default up handling.
			case android.R.id.home:
				new ActivityNavigator().open(this, true);
				return true;
			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}


	/**
	 * Returns the injected dispatcher that fragments of this activity are injected through.
	 */
	@Override public AndroidInjector<Fragment> fragmentInjector() {
		return androidInjector;
	}
}
