/*
 * Sets FillInNodeActivity's viewModelFactory from a stored Provider whenever injectMembers runs;
 * create simply calls the constructor.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class FillInNodeActivityMembersInjector implements MembersInjector<FillInNodeActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public FillInNodeActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<FillInNodeActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new FillInNodeActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(FillInNodeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The provider is read at injection time, not at construction, so each call gets the
    // provider's current result.
    instance.viewModelFactory = provider.get();
  }
}
