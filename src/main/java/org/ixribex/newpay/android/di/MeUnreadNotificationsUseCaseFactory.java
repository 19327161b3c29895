package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.UnreadNotificationsUseCase;
import org.ixribex.newpay.android.data.repository.NotificationRepository;

/**
 * Dagger factory for UnreadNotificationsUseCase. It resolves NotificationRepository lazily for each instance it
 * builds.
 */
public final class MeUnreadNotificationsUseCaseFactory implements Factory<UnreadNotificationsUseCase> {
  private final MeModule module;

  private final Provider<NotificationRepository> providerNotificationRepository;

  /**
   * The null checks are assertions, so they apply only when assertions are enabled.
   */
  public MeUnreadNotificationsUseCaseFactory(
      MeModule module, Provider<NotificationRepository> providerNotificationRepository) {  
    assert module != null;
    this.module = module;
    assert providerNotificationRepository != null;
    this.providerNotificationRepository = providerNotificationRepository;
  }

  /**
   * Gets a NotificationRepository from its provider on every call, then wraps it in a new
   * UnreadNotificationsUseCase.
   */
  @Override
  public UnreadNotificationsUseCase get() {  
    return Preconditions.checkNotNull(
        module.provideUnreadNotificationsUseCase(providerNotificationRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation hook used by the generated component.
   */
  public static Factory<UnreadNotificationsUseCase> create(
      MeModule module, Provider<NotificationRepository> providerNotificationRepository) {  
    return new MeUnreadNotificationsUseCaseFactory(module, providerNotificationRepository);
  }
}
