/*
 * Fetches the stored wallets through the history use case on each refresh and posts the array for
 * the list screen; errors go to BaseViewModel's handler.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;

/**
 * View model of the wallet list: the stored wallets, read again on each refresh.
 */
public class WalletsListModel extends BaseViewModel {

    private final HistoryUseCase historyUseCase;

    private final MutableLiveData<Wallet[]> wallets = new MutableLiveData<>();

    WalletsListModel(HistoryUseCase historyUseCase) {
        this.historyUseCase = historyUseCase;
    }

    public LiveData<Wallet[]> wallets() {
        return wallets;
    }

    public void refresh() {
        // Disposing the previous fetch first means two quick refreshes post only the newer result.
        dispose(disposable);
        disposable = historyUseCase.fetchWallets()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(wallets::postValue, this::handleError);
    }
}
