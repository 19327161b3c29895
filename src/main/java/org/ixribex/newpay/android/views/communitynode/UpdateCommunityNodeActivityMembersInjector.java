/*
 * Injects UpdateCommunityNodeActivity by writing the result of a stored
 * CommunityNodeViewModelFactory Provider into its viewModelFactory field; create is a static
 * wrapper around the constructor.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class UpdateCommunityNodeActivityMembersInjector implements MembersInjector<UpdateCommunityNodeActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public UpdateCommunityNodeActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<UpdateCommunityNodeActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new UpdateCommunityNodeActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(UpdateCommunityNodeActivity instance) {  
    // A null target is refused before the provider is used, so no factory is requested for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.viewModelFactory = provider.get();
  }
}
