package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.repository.NotificationRepository;

/**
 * Supplies UnreadNotificationsUseCase through AccountModule. It receives the NotificationRepository provider that
 * AccountModule names localRepository.
 */
public final class UnreadNotificationsUseCaseFactory implements Factory<UnreadNotificationsUseCase> {
  private final AccountModule module;

  private final Provider<NotificationRepository> localRepositoryProvider;

  public UnreadNotificationsUseCaseFactory(
      AccountModule module,
      Provider<NotificationRepository> localRepositoryProvider) {
    assert module != null;
    this.module = module;
    assert localRepositoryProvider != null;
    this.localRepositoryProvider = localRepositoryProvider;
  }

  @Override
  public UnreadNotificationsUseCase get() {
    // Resolves a NotificationRepository on every call, so the repository's lifetime depends on how its
    // own binding is scoped.
    return Preconditions.checkNotNull(
        module.provideUnreadNotificationsUseCase(localRepositoryProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<UnreadNotificationsUseCase> create(
      AccountModule module,
      Provider<NotificationRepository> localRepositoryProvider) {
    return new UnreadNotificationsUseCaseFactory(module, localRepositoryProvider);
  }
}
