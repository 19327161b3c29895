/*
 * Supplies ChangeVoteActionActivity with a CommunityNodeViewModelFactory by copying whatever the
 * held Provider returns into the activity's viewModelFactory field when injectMembers is called.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class ChangeVoteActionActivityMembersInjector implements MembersInjector<ChangeVoteActionActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public ChangeVoteActionActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ChangeVoteActionActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new ChangeVoteActionActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(ChangeVoteActionActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Injecting the same activity twice calls get again and replaces the field with whatever the
    // provider returns that time.
    instance.viewModelFactory = provider.get();
  }
}
