/*
 * Holds a transfer between its two steps. prepare loads the current wallet, posts it, then asks
 * the node to estimate gas for that same call. send needs both of those results and hands them,
 * with the password, to transactionInteract, and the returned hash lands in txHash. A failure in
 * either step reaches error through handleError.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigInteger;

import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.utils.Numeric;

/**
 * A transfer from the current wallet waiting for confirmation: the wallet and the gas the node
 * estimates are loaded first; confirming signs and sends it with the wallet's password.
 */
public class ConfirmationViewModel extends BaseViewModel {

    private final CurrentWalletInteract currentWalletInteract;
    private final GasEstimateInteract gasEstimateInteract;
    private final TransactionInteract transactionInteract;

    private final MutableLiveData<Wallet> wallet = new MutableLiveData<>();
    private final MutableLiveData<GasSettings> gasSettings = new MutableLiveData<>();
    private final MutableLiveData<String> txHash = new MutableLiveData<>();

    public ConfirmationViewModel(CurrentWalletInteract currentWalletInteract, GasEstimateInteract gasEstimateInteract,
                                 TransactionInteract transactionInteract) {
        this.currentWalletInteract = currentWalletInteract;
        this.gasEstimateInteract = gasEstimateInteract;
        this.transactionInteract = transactionInteract;
    }

    public LiveData<Wallet> wallet() {
        return wallet;
    }

    public LiveData<GasSettings> gasSettings() {
        return gasSettings;
    }

    public LiveData<String> txHash() {
        return txHash;
    }

    public LiveData<Boolean> progress() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    // data is the call data as hex, or null for a plain transfer.
    public void prepare(String to, BigInteger amount, String data) {
        loading.postValue(true);
        disposable = currentWalletInteract.getCurrentWallet()
                .flatMap(current -> {
                    // Posted before estimating, so the sender is already on screen even when the
                    // estimate then fails.
                    wallet.postValue(current);
                    // Nonce, gas price and gas limit stay null so the node fills them while
                    // estimating. data gains a 0x prefix only if it lacks one, so "a9059cbb" goes
                    // out as "0xa9059cbb".
                    return gasEstimateInteract.estimateGas(Transaction.createFunctionCallTransaction(
                            current.address, null, null, null, to, amount,
                            data == null ? null : Numeric.prependHexPrefix(data)));
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGasEstimated, this::handleError);
    }

    private void onGasEstimated(GasSettings settings) {
        loading.postValue(false);
        gasSettings.postValue(settings);
    }

    public void send(String to, BigInteger amount, String data, String password) {
        // getValue can lag behind a postValue made on another thread. So until prepare's results
        // have been delivered, both are null and send silently does nothing. to, amount and data
        // should be the ones prepare estimated gas for.
        Wallet from = wallet.getValue();
        GasSettings gas = gasSettings.getValue();
        if (from == null || gas == null) {
            return;
        }
        loading.postValue(true);
        // hexStringToByteArray accepts data with or without the 0x prefix. No observeOn here;
        // onSent and handleError only call postValue, which works from any thread.
        disposable = transactionInteract.signTransaction(from, to, amount, gas.gasPrice, gas.gasLimit,
                data == null ? null : Numeric.hexStringToByteArray(data), password)
                .subscribe(this::onSent, this::handleError);
    }

    private void onSent(String hash) {
        loading.postValue(false);
        txHash.postValue(hash);
    }
}
