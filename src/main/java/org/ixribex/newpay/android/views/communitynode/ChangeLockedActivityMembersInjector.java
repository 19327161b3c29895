/*
 * Fills ChangeLockedActivity's viewModelFactory field from a stored Provider each time
 * injectMembers runs; create is a static shortcut for the constructor.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class ChangeLockedActivityMembersInjector implements MembersInjector<ChangeLockedActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public ChangeLockedActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ChangeLockedActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new ChangeLockedActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(ChangeLockedActivity instance) {  
    // A null activity is rejected before the provider is touched, so no factory is requested for
    // it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is asked again on every call.
    instance.viewModelFactory = provider.get();
  }
}
