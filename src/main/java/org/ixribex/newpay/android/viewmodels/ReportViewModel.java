/*
 * Reads the stored notifications synchronously and keeps those of the transaction type that carry
 * a payload. It turns each payload into a TransactionNotification and posts the resulting list.
 * The screen then opens a detail through the navigator by transaction id. Of the constructor
 * arguments, only the notification store and the detail navigator are used.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.NotificationInfo;
import org.ixribex.newpay.android.data.entity.common.TransactionNotification;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.BalanceEntity;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.helper.Formatter;
import org.ixribex.newpay.android.navigation.TransactionDetailNavigator;

/**
 * The transactions this device was told about: the transaction notifications (message type 1)
 * in the notification store, newest first, each opening its detail.
 */
public class ReportViewModel extends BaseViewModel {

    /**
     * Value of NotificationInfo.messageType that marks a transaction notification; every other
     * type is skipped.
     */
    private static final int TRANSACTION_MESSAGE = 1;

    private final NotificationRepository notificationStore;
    private final TransactionDetailNavigator transactionDetailNavigator;
    /**
     * One Gson instance, reused for every conversion in loadTransactions.
     */
    private final Gson gson = new Gson();
    private final MutableLiveData<ArrayList<TransactionNotification>> transactions = new MutableLiveData<>();

    /**
     * The arguments ReportModule passes. The list needs only the notification store
     * (balanceDataRepository) and the report helper, so the others are not kept.
     */
    public ReportViewModel(AccountEntity accountEntity, CurrentWalletInteract tokenEntity, BalanceEntity balanceEntity,
                           BalanceInteract reportEntity, TransactionDetailNavigator transactionDetailNavigator, Formatter formatter,
                           WalletRepository walletDataRepository, NotificationRepository balanceDataRepository) {
        this.notificationStore = balanceDataRepository;
        this.transactionDetailNavigator = transactionDetailNavigator;
    }

    public LiveData<ArrayList<TransactionNotification>> transactions() {
        return transactions;
    }

    // The store answers null while it holds no notification.
    public void loadTransactions() {
        // A fresh list is posted on each call, so observers get an empty list, rather than
        // nothing, when no transaction notification exists.
        ArrayList<TransactionNotification> list = new ArrayList<>();
        ArrayList<NotificationInfo> notifications = notificationStore.getNotifications();
        for (NotificationInfo info : notifications == null ? new ArrayList<NotificationInfo>() : notifications) {
            if (info.messageType == TRANSACTION_MESSAGE && info.payload != null) {
                // The payload is written to JSON and read back as a TransactionNotification, so
                // its fields are matched by name whatever object type the store holds. JSON fields
                // with no matching field are dropped.
                list.add(gson.fromJson(gson.toJson(info.payload), TransactionNotification.class));
            }
        }
        // postValue lets loadTransactions run off the main thread too.
        transactions.postValue(list);
    }

    public void openTransaction(Context context, String txid) {
        transactionDetailNavigator.openTransaction(context, txid);
    }
}
