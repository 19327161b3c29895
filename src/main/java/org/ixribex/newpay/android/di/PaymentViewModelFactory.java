package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.viewmodels.PaymentViewModel;

/**
 * Builds a PaymentViewModel from its AccountEntity provider; every get() returns a new view model.
 */
public final class PaymentViewModelFactory implements Factory<PaymentViewModel> {
  private final PaymentModule module;

  private final Provider<AccountEntity> accountEntityProvider;

  public PaymentViewModelFactory(
      PaymentModule module,
      Provider<AccountEntity> accountEntityProvider) {
    // These asserts guard construction only when assertions are enabled; otherwise a null provider
    // fails later, at get().
    assert module != null;
    this.module = module;
    assert accountEntityProvider != null;
    this.accountEntityProvider = accountEntityProvider;
  }

  @Override
  public PaymentViewModel get() {
    return newInstance();
  }

  public PaymentViewModel newInstance() {
    // A null from the module is rejected here with this message.
    return Preconditions.checkNotNull(
        module.providePaymentViewModel(accountEntityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentViewModel> create(
      PaymentModule module,
      Provider<AccountEntity> accountEntityProvider) {
    return new PaymentViewModelFactory(module, accountEntityProvider);
  }
}
