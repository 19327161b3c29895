/*
 * Supplies LockedDetailActivity's viewModelFactory from a CommunityNodeViewModelFactory provider.
 * The injector keeps only that provider; each injectMembers call asks it for a factory and writes
 * it into the activity, which must have been created before injection.
 */
package org.ixribex.newpay.android.views.account;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;

public final class LockedDetailActivityInjector implements MembersInjector<LockedDetailActivity> {
  private final Provider<CommunityNodeViewModelFactory> communityNodeViewModelFactoryProvider;

  public LockedDetailActivityInjector(
      Provider<CommunityNodeViewModelFactory> communityNodeViewModelFactoryProvider) {
    // Assertions are usually off at runtime, so a null provider can slip through here and fail
    // later at get.
    assert communityNodeViewModelFactoryProvider != null;
    this.communityNodeViewModelFactoryProvider = communityNodeViewModelFactoryProvider;
  }

  public static MembersInjector<LockedDetailActivity> create(
      Provider<CommunityNodeViewModelFactory> communityNodeViewModelFactoryProvider) {
      return new LockedDetailActivityInjector(communityNodeViewModelFactoryProvider);
  }

  @Override
  public void injectMembers(LockedDetailActivity instance) {
    if (instance == null) {
      // A null activity fails fast with this message instead of a bare NullPointerException on the
      // field write.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The factory is read at injection time, not at construction, so the provider can be bound
    // after this injector exists.
    instance.viewModelFactory = communityNodeViewModelFactoryProvider.get();
  }
}
