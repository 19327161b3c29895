/*
 * Looks up one transaction through the account entity and publishes it as LiveData, with a loading
 * flag and any error from BaseViewModel. loadTransaction starts the lookup, and
 * onTransactionLoaded clears the flag and posts the detail.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.ixribex.newpay.android.data.entity.common.TransactionDetail;
import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.BalanceEntity;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.helper.Formatter;

/**
 * One transaction of the current network, looked up by its hash.
 */
public class PaymentViewModel extends BaseViewModel {

    private final AccountEntity accountEntity;
    private final MutableLiveData<TransactionDetail> transaction = new MutableLiveData<>();

    /**
     * The arguments PaymentModule passes. The lookup needs only the account entity, so the others
     * are not kept.
     */
    public PaymentViewModel(AccountEntity accountEntity, CurrentWalletInteract tokenEntity, Formatter formatter,
                            BalanceEntity balanceEntity) {
        this.accountEntity = accountEntity;
    }

    public LiveData<TransactionDetail> transaction() {
        return transaction;
    }

    public LiveData<Boolean> progress() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    /**
     * Each call disposes the previous subscription first, so when the hash changes quickly only
     * the latest lookup can still post its result.
     */
    public void loadTransaction(String txid) {
        loading.postValue(true);
        if (disposable != null) {
            disposable.dispose();
        }
        disposable = accountEntity.getTransaction(txid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTransactionLoaded, this::handleError);
    }

    /**
     * The result already arrives on the main thread through observeOn. postValue also works from
     * any thread, but the value lands on a later main-loop pass.
     */
    private void onTransactionLoaded(TransactionDetail detail) {
        loading.postValue(false);
        transaction.postValue(detail);
    }
}
