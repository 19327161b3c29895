/*
 * Injects a DappViewModelFactory into a DAppFragment's viewModelFactory field under Dagger's
 * MembersInjector contract, so injection must run before the fragment reads that field.
 */
package org.ixribex.newpay.android.views.home;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.DappViewModelFactory;

public final class DAppFragment_MembersInjector implements MembersInjector<DAppFragment> {
  private final Provider<DappViewModelFactory> viewModelFactoryProvider;

  public DAppFragment_MembersInjector(Provider<DappViewModelFactory> viewModelFactoryProvider) {
    // The assert is skipped when JVM assertions are off, so a null provider would only surface
    // later, at get().
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<DAppFragment> create(
      Provider<DappViewModelFactory> viewModelFactoryProvider) {
    return new DAppFragment_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(DAppFragment instance) {
    // A null target fails fast here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
