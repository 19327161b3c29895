package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Map;

import org.ixribex.newpay.android.data.interact.AccountEntity;
import org.ixribex.newpay.android.data.interact.OrderItem;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.helper.PriceHelper;
import org.ixribex.newpay.android.helper.ReceiptHelper;
import org.ixribex.newpay.android.navigation.ActivityNavigator;

/**
 * The tokens the current wallet holds: its balances on the current network, by symbol, as
 * decimal text.
 */
public class OrderViewModel extends BaseViewModel {

    private final AccountEntity accountEntity;
    private final MutableLiveData<Map<String, String>> balances = new MutableLiveData<>();

    /**
     * The arguments OrderModule passes. The balances need only the account entity, so the others
     * are not kept.
     */
    public OrderViewModel(AccountEntity accountEntity, OrderItem orderItemEntity, ReceiptHelper receiptHelper,
                          PriceHelper priceHelper, ActivityNavigator navigator) {
        this.accountEntity = accountEntity;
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

    // The current wallet is the one the session holds.
    public void loadBalances() {
        loading.postValue(true);
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        disposable = accountEntity.getBalances(WalletHolder.getInstance().getWallet())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBalancesLoaded, this::handleError);
    }

    private void onBalancesLoaded(Map<String, String> map) {
        loading.postValue(false);
        balances.postValue(map);
    }
}
