/*
 * Injects a WalletsListViewModelFactory into WalletsListActivity, the field WalletsListActivity
 * needs before initViewModel can build its model. The provider is held from construction and read
 * once per injectMembers call.
 */
package org.ixribex.newpay.android.views.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.WalletsListViewModelFactory;

public final class WalletsListActivityInjector implements MembersInjector<WalletsListActivity> {
  private final Provider<WalletsListViewModelFactory> walletsListViewModelFactoryProvider;

  public WalletsListActivityInjector(
      Provider<WalletsListViewModelFactory> walletsListViewModelFactoryProvider) {
    // Enforced only with assertions enabled; otherwise a null provider is kept and fails on first
    // injection.
    assert walletsListViewModelFactoryProvider != null;
    this.walletsListViewModelFactoryProvider = walletsListViewModelFactoryProvider;
  }

  public static MembersInjector<WalletsListActivity> create(
      Provider<WalletsListViewModelFactory> walletsListViewModelFactoryProvider) {
      return new WalletsListActivityInjector(walletsListViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(WalletsListActivity instance) {
    if (instance == null) {
      // A null activity is refused here, before the provider is asked for anything.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fills the package-visible viewModelFactory field directly, which is why the activity
    // declares it without private.
    instance.viewModelFactory = walletsListViewModelFactoryProvider.get();
  }
}
