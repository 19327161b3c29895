/*
 * Gives ApplyCommunityNodeActivity its CommunityNodeViewModelFactory: create wraps a Provider, and
 * injectMembers asks that provider for a factory and writes it into the activity's
 * viewModelFactory field.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class ApplyCommunityNodeActivityMembersInjector implements MembersInjector<ApplyCommunityNodeActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public ApplyCommunityNodeActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and fails
    // at the first injection.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ApplyCommunityNodeActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new ApplyCommunityNodeActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(ApplyCommunityNodeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = provider.get();
  }
}
