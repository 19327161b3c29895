/*
 * Dagger members injector that sets NewCashActivity.viewModelFactory from a provider of
 * SendViewModelFactory each time injectMembers is called.
 */
package org.ixribex.newpay.android.views.device;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;

public final class NewCashActivity_MembersInjector implements MembersInjector<NewCashActivity> {
  /**
   * Asked once per injectMembers call, so the activity gets whatever the provider yields at that
   * moment, not a value fixed at construction.
   */
  private final Provider<SendViewModelFactory> viewModelFactoryProvider;

  public NewCashActivity_MembersInjector(Provider<SendViewModelFactory> viewModelFactoryProvider) {
    // Java asserts run only when enabled; otherwise a null provider shows up only at the first
    // injectMembers.
    assert viewModelFactoryProvider != null;
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  public static MembersInjector<NewCashActivity> create(
      Provider<SendViewModelFactory> viewModelFactoryProvider) {
    return new NewCashActivity_MembersInjector(viewModelFactoryProvider);
  }

  @Override
  public void injectMembers(NewCashActivity instance) {
    // A null activity fails at once with a clear message instead of at the field assignment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelFactoryProvider.get();
  }
}
