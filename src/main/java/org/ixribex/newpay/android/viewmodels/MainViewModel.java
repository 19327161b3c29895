package org.ixribex.newpay.android.viewmodels;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;

import io.reactivex.Single;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.interact.CreateWalletInteract;
import org.ixribex.newpay.android.data.interact.ExportInteract;
import org.ixribex.newpay.android.data.interact.HistoryUseCase;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TokenData;
import org.ixribex.newpay.android.data.interact.WalletBackupInteract;
import org.ixribex.newpay.android.data.repository.NotificationRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.data.session.WalletHolder;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.navigation.ImportWalletNavigator;

/**
 * View model of the wallet screens: creates a wallet and makes it the current one, shows the
 * current wallet's mnemonic for a backup, and opens the home screen. The screens get it injected
 * as it is, so they call onCleared themselves when they close.
 */
public class MainViewModel extends BaseViewModel {

    private final CreateWalletInteract createWalletInteract;
    private final TokenData tokenData;
    private final WalletBackupInteract walletBackupInteract;
    private final HistoryUseCase historyUseCase;
    private final CurrentWalletInteract currentWalletInteract;
    private final ExportInteract exportInteract;
    private final ImportWalletNavigator importWalletNavigator;
    private final ActivityNavigator activityNavigator;
    private final WalletRepository walletRepository;
    private final ApiService apiService;
    private final NotificationRepository balanceRepository;

    private final MutableLiveData<Wallet> createdWallet = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<String>> mnemonic = new MutableLiveData<>();
    private final MutableLiveData<String> exportedKey = new MutableLiveData<>();
    private final MutableLiveData<Boolean> walletDeleted = new MutableLiveData<>();
    private final MutableLiveData<Wallet[]> wallets = new MutableLiveData<>();

    public MainViewModel(CreateWalletInteract createWalletInteract,
                         TokenData tokenData,
                         WalletBackupInteract walletBackupInteract,
                         HistoryUseCase historyUseCase,
                         CurrentWalletInteract currentWalletInteract,
                         ExportInteract exportInteract,
                         ImportWalletNavigator importWalletNavigator,
                         ActivityNavigator activityNavigator,
                         WalletRepository walletRepository,
                         ApiService apiService,
                         NotificationRepository balanceRepository) {
        this.createWalletInteract = createWalletInteract;
        this.tokenData = tokenData;
        this.walletBackupInteract = walletBackupInteract;
        this.historyUseCase = historyUseCase;
        this.currentWalletInteract = currentWalletInteract;
        this.exportInteract = exportInteract;
        this.importWalletNavigator = importWalletNavigator;
        this.activityNavigator = activityNavigator;
        this.walletRepository = walletRepository;
        this.apiService = apiService;
        this.balanceRepository = balanceRepository;
    }

    public LiveData<Boolean> progress() {
        return loading;
    }

    public LiveData<Throwable> error() {
        return error;
    }

    /**
     * The wallet just created; it is already the current wallet when this emits.
     */
    public LiveData<Wallet> createdWallet() {
        return createdWallet;
    }

    /**
     * The current wallet's mnemonic words, in order.
     */
    public LiveData<ArrayList<String>> mnemonic() {
        return mnemonic;
    }

    /**
     * The repository makes the new wallet the stored current one; here it also becomes this
     * session's current wallet.
     */
    public void createWallet(String name, String password) {
        loading.postValue(true);
        dispose(disposable);
        disposable = createWalletInteract
                .createWallet(password, name)
                .subscribe(this::onWalletCreated, this::handleError);
    }

    private void onWalletCreated(Wallet wallet) {
        WalletHolder.getInstance().setWallet(wallet);
        loading.postValue(false);
        createdWallet.postValue(wallet);
    }

    /**
     * A wrong password ends in error.
     */
    public void exportMnemonic(String password) {
        loading.postValue(true);
        dispose(disposable);
        disposable = currentWalletInteract
                .getCurrentWallet()
                .flatMap(wallet -> exportInteract.exportMnemonic(wallet, password))
                .subscribe(this::onMnemonicExported, this::handleError);
    }

    private void onMnemonicExported(ArrayList<String> words) {
        loading.postValue(false);
        mnemonic.postValue(words);
    }

    // The private key or the keystore JSON of the wallet, unlocked with its password.
    public LiveData<String> exportedKey() {
        return exportedKey;
    }

    public LiveData<Boolean> walletDeleted() {
        return walletDeleted;
    }

    // The wallet's mnemonic words, space-separated, as exportedKey.
    public void exportMnemonic(Wallet wallet, String password) {
        export(exportInteract.exportMnemonic(wallet, password).map(words -> String.join(" ", words)));
    }

    public void exportPrivateKey(Wallet wallet, String password) {
        export(exportInteract.exportPrivateKey(wallet, password));
    }

    public void exportKeystore(Wallet wallet, String password) {
        export(exportInteract.exportKeystore(wallet, password));
    }

    private void export(Single<String> key) {
        loading.postValue(true);
        dispose(disposable);
        disposable = key.subscribe(value -> {
            loading.postValue(false);
            exportedKey.postValue(value);
        }, this::handleError);
    }

    public void deleteWallet(Wallet wallet, String password) {
        loading.postValue(true);
        dispose(disposable);
        disposable = historyUseCase.deleteWallet(wallet, password).subscribe(() -> {
            loading.postValue(false);
            walletDeleted.postValue(true);
        }, this::handleError);
    }

    // The stored wallets, oldest first.
    public LiveData<Wallet[]> wallets() {
        return wallets;
    }

    public void fetchWallets() {
        dispose(disposable);
        disposable = historyUseCase.fetchWallets().subscribe(wallets::postValue, this::handleError);
    }

    public String getCurrentAddress() {
        return walletRepository.getCurrentAddress();
    }

    // The wallet becomes the current one, stored and for this session.
    public void setDefaultWallet(Wallet wallet) {
        walletRepository.setCurrentAddress(wallet.address);
        WalletHolder.getInstance().setWallet(wallet);
    }

    /**
     * Home becomes the only screen of the task, so back from it leaves the app.
     */
    public void openHome(Context context) {
        activityNavigator.open(context, true);
    }

    /**
     * The invite code typed at wallet creation, kept for the NewID screen.
     */
    public void saveInviteCode(String inviteCode) {
        walletRepository.saveExportedKeys(inviteCode);
    }
}
