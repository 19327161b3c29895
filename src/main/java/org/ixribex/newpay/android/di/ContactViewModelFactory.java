/*
 * Supplies ContactViewModel objects to Dagger by fetching an AccountEntity from its provider and
 * handing it to ContactModule.provideContactViewModel. Each get() goes through
 * provideContactViewModel, so a new view model is built per call and a null one is rejected.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.viewmodels.ContactViewModel;

public final class ContactViewModelFactory implements Factory<ContactViewModel> {
  private final ContactModule module;

  private final Provider<AccountEntity> accountEntityProvider;

  public ContactViewModelFactory(
      ContactModule module, Provider<AccountEntity> accountEntityProvider) {
    assert module != null;
    this.module = module;
    assert accountEntityProvider != null;
    this.accountEntityProvider = accountEntityProvider;
  }

  @Override
  public ContactViewModel get() {
    return provideContactViewModel();
  }

  public ContactViewModel provideContactViewModel() {
    // The AccountEntity provider is asked on every call, so whether view models share one entity
    // depends only on that provider.
    return Preconditions.checkNotNull(
        module.provideContactViewModel(accountEntityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ContactViewModel> create(
      ContactModule module, Provider<AccountEntity> accountEntityProvider) {
    return new ContactViewModelFactory(module, accountEntityProvider);
  }
}
