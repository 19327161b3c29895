/*
 * Writes a CommunityNodeViewModelFactory into CommunityNodeDetailActivity's viewModelFactory
 * field; the Provider is fixed at construction or through create, and is read once per
 * injectMembers call.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class CommunityNodeDetailActivityMembersInjector implements MembersInjector<CommunityNodeDetailActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public CommunityNodeDetailActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    // This check runs only with Java assertions on, so in normal runs a null provider first shows
    // up when get is called.
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<CommunityNodeDetailActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new CommunityNodeDetailActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(CommunityNodeDetailActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = provider.get();
  }
}
