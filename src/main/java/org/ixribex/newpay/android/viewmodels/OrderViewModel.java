package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.MarketData;

/**
 * The tokens the current wallet holds: its balances on the current network, by symbol, as
 * decimal text.
 */
public class OrderViewModel extends BaseViewModel {

    private final MarketData marketData;
    private final BalanceInteract balanceInteract;
    private final MutableLiveData<Map<String, String>> balances = new MutableLiveData<>();

    public OrderViewModel(MarketData marketData, BalanceInteract balanceInteract) {
        this.marketData = marketData;
        this.balanceInteract = balanceInteract;
    }

    public LiveData<Map<String, String>> balances() {
        return balances;
    }

    public LiveData<Boolean> progress() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    public void loadBalances() {
        loading.postValue(true);
        disposable = marketData.getCurrentWallet()
                .flatMap(this::balancesOf)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBalancesLoaded, this::handleError);
    }

    private io.reactivex.Single<Map<String, String>> balancesOf(Wallet wallet) {
        return balanceInteract.getBalance(wallet);
    }

    private void onBalancesLoaded(Map<String, String> map) {
        loading.postValue(false);
        balances.postValue(map);
    }
}
