/*
 * Sends the wallet and both passwords to WalletRepository2, which does the change. The outcome is
 * reported through a loading flag, an error, and a passwordChanged flag that is only ever set to
 * true.
 */
package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;

import io.reactivex.android.schedulers.AndroidSchedulers;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Changes a wallet's password: the key store re-encrypts the key under the new one once the old
 * one opens it.
 */
public class UpdateWalletPasswordViewModel extends BaseViewModel {

    private final WalletRepository2 walletRepository2;
    private final WalletRepository walletRepository;

    private final MutableLiveData<Boolean> passwordChanged = new MutableLiveData<>();

    public UpdateWalletPasswordViewModel(WalletRepository2 walletRepository2, WalletRepository walletRepository) {
        this.walletRepository2 = walletRepository2;
        this.walletRepository = walletRepository;
    }

    public LiveData<Boolean> progress() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    public LiveData<Boolean> passwordChanged() {
        return passwordChanged;
    }

    // A null wallet means the current one.
    public void changePassword(Wallet wallet, String oldPassword, String newPassword) {
        loading.postValue(true);
        // The replacement carries only the stored current address, so nothing else about the
        // wallet reaches changePassword.
        if (wallet == null) {
            wallet = new Wallet(walletRepository.getCurrentAddress());
        }
        // On completion, onPasswordChanged runs on the main thread. Any error goes to handleError
        // instead, and passwordChanged is then not posted.
        disposable = walletRepository2.changePassword(wallet, oldPassword, newPassword)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onPasswordChanged, this::handleError);
    }

    private void onPasswordChanged() {
        loading.postValue(false);
        passwordChanged.postValue(true);
    }
}
