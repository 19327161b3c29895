package org.ixribex.newpay.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import org.ixribex.newpay.android.data.interact.ContactLoader;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Dagger factory for ContactLoader. It resolves WalletRepository2 once per get().
 */
public final class ContactLoaderFactory implements Factory<ContactLoader> {
  private final ProfileModule2 module;

  private final Provider<WalletRepository2> providerContactRepository;

  /**
   * The null checks are assertions, so they apply only when assertions are enabled.
   */
  public ContactLoaderFactory(
      ProfileModule2 module, Provider<WalletRepository2> providerContactRepository) {  
    assert module != null;
    this.module = module;
    assert providerContactRepository != null;
    this.providerContactRepository = providerContactRepository;
  }

  /**
   * A null from the module throws NullPointerException with the message below.
   */
  @Override
  public ContactLoader get() {  
    return Preconditions.checkNotNull(
        module.provideContactLoader(providerContactRepository.get()), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static creation hook used by the generated component.
   */
  public static Factory<ContactLoader> create(
      ProfileModule2 module, Provider<WalletRepository2> providerContactRepository) {  
    return new ContactLoaderFactory(module, providerContactRepository);
  }
}
