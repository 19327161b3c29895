package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.text.TextUtils;

import io.reactivex.Single;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.ErrorEnvelope;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.interact.ProfileUseCase;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.utils.ResourceUtils;

/**
 * Imports a wallet from its mnemonic, private key or keystore, makes a wallet the current one and
 * opens the home screen with it; it also records a finished mnemonic backup.
 */
public class ImportWalletViewModel extends BaseViewModel {

    private final ProfileUseCase profileUseCase;
    private final ApiService apiService;
    private final WalletRepository walletRepository;
    private final ActivityNavigator activityNavigator = new ActivityNavigator();

    private final MutableLiveData<ErrorEnvelope> importError = new MutableLiveData<>();
    private final MutableLiveData<Wallet> importedWallet = new MutableLiveData<>();

    ImportWalletViewModel(ProfileUseCase profileUseCase, ApiService apiService, WalletRepository walletRepository) {
        this.profileUseCase = profileUseCase;
        this.apiService = apiService;
        this.walletRepository = walletRepository;
    }

    public LiveData<ErrorEnvelope> error() {
        return importError;
    }

    public LiveData<Wallet> importedWallet() {
        return importedWallet;
    }

    public LiveData<Boolean> progress() {
        return loading;
    }

    /**
     * The words separated by single spaces; password protects the wallet from now on.
     */
    public void importMnemonic(String mnemonic, String password) {
        runImport(profileUseCase.importMnemonic(mnemonic, password));
    }

    public void importPrivateKey(String privateKey, String password) {
        runImport(profileUseCase.importPrivateKey(privateKey, password));
    }

    /**
     * password is the keystore's own password.
     */
    public void importKeystore(String keystore, String password) {
        runImport(profileUseCase.importKeystore(keystore, password));
    }

    private void runImport(Single<Wallet> importing) {
        loading.postValue(true);
        dispose(disposable);
        disposable = importing
                .subscribe(this::onWalletImported, this::onImportError);
    }

    private void onWalletImported(Wallet wallet) {
        loading.postValue(false);
        importedWallet.postValue(wallet);
    }

    private void onImportError(Throwable throwable) {
        loading.postValue(false);
        String message = throwable.getMessage();
        if (TextUtils.isEmpty(message)) {
            message = ResourceUtils.getString(R.string.import_failed);
        }
        importError.postValue(new ErrorEnvelope(0, message, throwable));
    }

    /**
     * Stores the address as the current wallet's, so it is the one shown from the next start on.
     */
    public void selectWallet(String address) {
        walletRepository.setCurrentAddress(address);
    }

    /**
     * Opens the home screen on the wallet of that address.
     */
    public void openWallet(Context context, String address) {
        WalletHolder.getInstance().setWallet(new Wallet(address));
        openHome(context);
    }

    public void completeBackup() {
        walletRepository.setBackupDone();
    }

    /**
     * Home becomes the only screen of the task, so back from it leaves the app.
     */
    public void openHome(Context context) {
        activityNavigator.open(context, true);
    }
}
