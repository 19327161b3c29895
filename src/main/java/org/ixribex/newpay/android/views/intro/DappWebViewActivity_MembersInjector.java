/*
 * Sets the activity's viewModelFactory from a Provider, asserting at construction that the
 * provider is non-null and throwing NullPointerException for a null activity. Each injectMembers
 * call takes whatever the provider's get returns at that moment.
 */
package org.ixribex.newpay.android.views.intro;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.SendViewModelFactory;

public final class DappWebViewActivity_MembersInjector implements MembersInjector<DappWebViewActivity> {
  private final Provider<SendViewModelFactory> viewModelProvider;

  public DappWebViewActivity_MembersInjector(Provider<SendViewModelFactory> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<DappWebViewActivity> create(
      Provider<SendViewModelFactory> viewModelProvider) {
    return new DappWebViewActivity_MembersInjector(viewModelProvider);
  }

  @Override
  public void injectMembers(DappWebViewActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = viewModelProvider.get();
  }
}
