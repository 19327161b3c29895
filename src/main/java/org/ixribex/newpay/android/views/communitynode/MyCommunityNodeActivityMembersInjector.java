/*
 * Hands MyCommunityNodeActivity a CommunityNodeViewModelFactory: create or the constructor keeps a
 * Provider, and injectMembers copies its result into the activity's viewModelFactory field.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class MyCommunityNodeActivityMembersInjector implements MembersInjector<MyCommunityNodeActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public MyCommunityNodeActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    // Only enforced with Java assertions enabled; without them a null provider is kept and fails
    // at injection.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyCommunityNodeActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new MyCommunityNodeActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(MyCommunityNodeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = provider.get();
  }
}
