/*
 * Fills MyVoteListActivity's viewModelFactory field from the held Provider each time injectMembers
 * is called; create wraps the constructor.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class MyVoteListActivityMembersInjector implements MembersInjector<MyVoteListActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public MyVoteListActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<MyVoteListActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new MyVoteListActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(MyVoteListActivity instance) {  
    // A null activity throws here, before the provider is asked for a factory.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = provider.get();
  }
}
