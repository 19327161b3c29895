/*
 * Gives ReApplyCommunityNodeActivity its CommunityNodeViewModelFactory: the Provider passed to
 * create is stored, and injectMembers assigns its result to the activity's viewModelFactory field.
 */
package org.ixribex.newpay.android.views.communitynode;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class ReApplyCommunityNodeActivityMembersInjector implements MembersInjector<ReApplyCommunityNodeActivity> {
  private final Provider<CommunityNodeViewModelFactory> provider;

  public ReApplyCommunityNodeActivityMembersInjector(Provider<CommunityNodeViewModelFactory> provider) {  
    assert provider != null;
    this.provider = provider;
  }

  public static MembersInjector<ReApplyCommunityNodeActivity> create(Provider<CommunityNodeViewModelFactory> provider) {
      return new ReApplyCommunityNodeActivityMembersInjector(provider);
  }

  @Override
  public void injectMembers(ReApplyCommunityNodeActivity instance) {  
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each injection calls get again, so repeating it replaces the field with whatever the
    // provider returns at that moment.
    instance.viewModelFactory = provider.get();
  }
}
