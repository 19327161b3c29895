/*
 * Adapts AccountModule.provideAccountViewModel to Dagger's Factory interface. The constructor
 * stores the module and two providers, and each get call pulls one UnreadNotificationsUseCase and
 * one ApiService and hands them to the module.
 */
package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.viewmodels.HomeActivityViewModelFactory;

/**
 * Factory for HomeActivityViewModelFactory that delegates to AccountModule.provideAccountViewModel. It holds
 * no state besides the module and the two providers.
 */
public final class AccountViewModelFactory implements Factory<HomeActivityViewModelFactory> {
  private final AccountModule module;

  /**
   * Despite its name, this supplies the UnreadNotificationsUseCase, which is the module's first
   * argument.
   */
  private final Provider<UnreadNotificationsUseCase> accountUseCaseProvider;

  private final Provider<ApiService> apiServiceProvider;

  public AccountViewModelFactory(
      AccountModule module,
      Provider<UnreadNotificationsUseCase> accountUseCaseProvider,
      Provider<ApiService> apiServiceProvider) {
    // Each assert checks only when assertions are enabled. With them off, a null argument is
    // stored here and fails later as a NullPointerException inside get.
    assert module != null;
    this.module = module;
    assert accountUseCaseProvider != null;
    this.accountUseCaseProvider = accountUseCaseProvider;
    assert apiServiceProvider != null;
    this.apiServiceProvider = apiServiceProvider;
  }

  @Override
  public HomeActivityViewModelFactory get() {
    // Java evaluates arguments left to right, so the use case is resolved before the ApiService. A
    // null result from the module throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideAccountViewModel(
            accountUseCaseProvider.get(), apiServiceProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<HomeActivityViewModelFactory> create(
      AccountModule module,
      Provider<UnreadNotificationsUseCase> accountUseCaseProvider,
      Provider<ApiService> apiServiceProvider) {
    return new AccountViewModelFactory(
        module, accountUseCaseProvider, apiServiceProvider);
  }
}
