/*
 * Assembles a PaymentViewModel through PaymentModule.providePaymentViewModel from an
 * AccountEntity, a CurrentWalletInteract, a Formatter and a BalanceEntity. Each newInstance call
 * asks all four providers once, in that order, and hands the results to the module, so two view
 * models share a part only if a provider returns a shared object.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.BalanceEntity;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.helper.Formatter;
import org.ixribex.newpay.android.viewmodels.PaymentViewModel;

public final class PaymentViewModelFactory implements Factory<PaymentViewModel> {
  private final PaymentModule module;

  private final Provider<AccountEntity> accountEntityProvider;

  /**
   * Supplies the CurrentWalletInteract, which PaymentModule builds in provideTokenEntity from
   * WalletRepository2.
   */
  private final Provider<CurrentWalletInteract> tokenEntityProvider;

  private final Provider<Formatter> formatterProvider;

  private final Provider<BalanceEntity> balanceEntityProvider;

  public PaymentViewModelFactory(
      PaymentModule module,
      Provider<AccountEntity> accountEntityProvider,
      Provider<CurrentWalletInteract> tokenEntityProvider,
      Provider<Formatter> formatterProvider,
      Provider<BalanceEntity> balanceEntityProvider) {
    // These asserts run only with assertions enabled; otherwise a null provider throws
    // NullPointerException at the first get().
    assert module != null;
    this.module = module;
    assert accountEntityProvider != null;
    this.accountEntityProvider = accountEntityProvider;
    assert tokenEntityProvider != null;
    this.tokenEntityProvider = tokenEntityProvider;
    assert formatterProvider != null;
    this.formatterProvider = formatterProvider;
    assert balanceEntityProvider != null;
    this.balanceEntityProvider = balanceEntityProvider;
  }

  @Override
  public PaymentViewModel get() {
    return newInstance();
  }

  public PaymentViewModel newInstance() {
    // An exception from any provider stops the build before the module is called; a null view
    // model from the module becomes a NullPointerException.
    return Preconditions.checkNotNull(
        module.providePaymentViewModel(
            accountEntityProvider.get(),
            tokenEntityProvider.get(),
            formatterProvider.get(),
            balanceEntityProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<PaymentViewModel> create(
      PaymentModule module,
      Provider<AccountEntity> accountEntityProvider,
      Provider<CurrentWalletInteract> tokenEntityProvider,
      Provider<Formatter> formatterProvider,
      Provider<BalanceEntity> balanceEntityProvider) {
    return new PaymentViewModelFactory(
        module, accountEntityProvider, tokenEntityProvider, formatterProvider, balanceEntityProvider);
  }
}
