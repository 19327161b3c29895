/*
 * Gives VoteActionActivity its CommunityNodeViewModelFactory by writing the stored Provider's
 * result into the activity's viewModelFactory field on each injectMembers call.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class VoteActionActivityMembersInjector implements MembersInjector<VoteActionActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public VoteActionActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<VoteActionActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new VoteActionActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(VoteActionActivity instance) {  
    // A null activity throws here, before the provider is asked for anything.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = provider.get();
  }
}
