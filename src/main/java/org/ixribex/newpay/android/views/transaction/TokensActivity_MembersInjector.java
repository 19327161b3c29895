/*
 * Gives a TokensActivity an OrderViewModel. A provider is captured at construction, and
 * injectMembers stores whatever that provider returns in the activity's viewModel field.
 */
package org.ixribex.newpay.android.views.transaction;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.OrderViewModel;

public final class TokensActivity_MembersInjector implements MembersInjector<TokensActivity> {
  private final Provider<OrderViewModel> viewModelProvider;

  public TokensActivity_MembersInjector(Provider<OrderViewModel> viewModelProvider) {
    assert viewModelProvider != null;
    this.viewModelProvider = viewModelProvider;
  }

  public static MembersInjector<TokensActivity> create(
      Provider<OrderViewModel> viewModelProvider) {
    return new TokensActivity_MembersInjector(viewModelProvider);
  }

  /**
   * Each call assigns the field once and does nothing else, so the activity must not read
   * viewModel before this has run.
   */
  @Override
  public void injectMembers(TokensActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModel = viewModelProvider.get();
  }
}
