/*
 * Injects CommunityNodeListActivity: the constructor keeps a Provider of
 * CommunityNodeViewModelFactory, and injectMembers sets the activity's viewModelFactory field from
 * it.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class CommunityNodeListActivityMembersInjector implements MembersInjector<CommunityNodeListActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public CommunityNodeListActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CommunityNodeListActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new CommunityNodeListActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CommunityNodeListActivity instance) {  
    // A null instance throws before any provider call, so the field assignment below always has a
    // real target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = provider.get();
  }
}
