/*
 * Declares the Dagger bindings for the order screen. OrderViewModel is assembled from an
 * AccountEntity over NetworkRepository, an OrderItem over OrderRepository, and new ReceiptHelper,
 * PriceHelper and ActivityNavigator instances. No method is scoped, so each injection builds fresh
 * wrappers and helpers, and the repositories must be bound by another module.
 */
package org.ixribex.newpay.android.di;

import dagger.Module;
import dagger.Provides;

import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.OrderItem;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.helper.PriceHelper;
import org.ixribex.newpay.android.helper.ReceiptHelper;
import org.ixribex.newpay.android.viewmodels.OrderViewModel;

/**
 * The suppressions silence IDE warnings about visibility and about members with no direct callers,
 * since these methods are called from the factory classes.
 */
@SuppressWarnings({"WeakerAccess", "unused"})
@Module
class OrderModule {

    @Provides
    OrderViewModel provideOrderViewModel(AccountEntity accountEntity, OrderItem orderItemEntity, ReceiptHelper receiptHelper, PriceHelper priceHelper, ActivityNavigator navigator) {
        // The argument order must match the OrderViewModel constructor; OrderViewModelFactory
        // passes its five values in the same order.
        return new OrderViewModel(accountEntity, orderItemEntity, receiptHelper, priceHelper, navigator);
    }

    @Provides
    AccountEntity provideAccountEntity(NetworkRepository accountRepository) {
        return new AccountEntity(accountRepository);
    }

    @Provides
    OrderItem provideOrderItem(OrderRepository orderRepository) {
        return new OrderItem(orderRepository);
    }

    @Provides
    ReceiptHelper provideReceiptHelper() {
        return new ReceiptHelper();
    }

    @Provides
    PriceHelper providePriceHelper() {
        return new PriceHelper();
    }

    // OrderActivityNavigatorFactory calls it by this name, so renaming it means changing both.
    @Provides
    ActivityNavigator provideActivityNavigator() {
        return new ActivityNavigator();
    }
}
