/*
 * Sets UnLockConfirmActivity's viewModelFactory field from a Provider of
 * CommunityNodeViewModelFactory stored at construction and read on every injectMembers call.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class UnLockConfirmActivityMembersInjector implements MembersInjector<UnLockConfirmActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public UnLockConfirmActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    // Checked only when Java assertions are enabled; otherwise a null provider is stored and fails
    // later at get.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<UnLockConfirmActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new UnLockConfirmActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(UnLockConfirmActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = provider.get();
  }
}
