/*
 * Fills App's three injector fields from their own providers when the dependency graph injects the
 * App. The constructor and create only keep the providers. No value is fetched until injectMembers
 * runs, and then each provider's get() is called once for that injection.
 */
package org.ixribex.newpay.android;

import android.app.Activity;
import android.app.Service;
import android.support.v4.app.Fragment;

import dagger.MembersInjector;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Provider;

/**
 * Supplies App's activity, support fragment and service injectors from their providers.
 */
public final class App_MembersInjector implements MembersInjector<App> {
  private final Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider;

  private final Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider;

  public App_MembersInjector(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    this.activityInjectorProvider = activityInjectorProvider;
    this.supportFragmentInjectorProvider = supportFragmentInjectorProvider;
    this.serviceInjectorProvider = serviceInjectorProvider;
  }

  public static MembersInjector<App> create(Provider<DispatchingAndroidInjector<Activity>> activityInjectorProvider,
      Provider<DispatchingAndroidInjector<Fragment>> supportFragmentInjectorProvider,
      Provider<DispatchingAndroidInjector<Service>> serviceInjectorProvider) {
    return new App_MembersInjector(activityInjectorProvider, supportFragmentInjectorProvider,
        serviceInjectorProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // A null App fails at once with NullPointerException, before any provider is asked for a
    // value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // App's fields are package-private, so these assignments only compile from the same package;
    // the three are independent, so their order does not matter.
    instance.activityInjector = activityInjectorProvider.get();
    instance.supportFragmentInjector = supportFragmentInjectorProvider.get();
    instance.serviceInjector = serviceInjectorProvider.get();
  }
}
