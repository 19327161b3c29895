/*
 * Marks a wallet as backed up and returns the refreshed wallet list. backupWallet runs a fixed
 * sequence: the WalletRepository2 backup for the address and password, then the
 * TransactionRepository and WalletRepository backup flags, then a ProfileStorage balance update,
 * and finally fetchWallets, whose array is delivered on the Android main thread.
 */
package org.ixribex.newpay.android.data.interact;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.data.service.ProfileStorage;

public class WalletBackupInteract {

	private final WalletRepository2 walletRepository;
	private final TransactionRepository keyRepository;
	private final ProfileStorage balanceService;
	private WalletRepository backupRepository;

	public WalletBackupInteract(
			WalletRepository2 walletRepository,
			TransactionRepository keyRepository,
			ProfileStorage balanceService,
			WalletRepository backupRepository) {
		this.walletRepository = walletRepository;
		this.keyRepository = keyRepository;
		this.balanceService = balanceService;
		this.backupRepository = backupRepository;
	}

	/**
	 * Each andThen step subscribes only after the previous one completes, so a failed backup skips
	 * the flags, balance update and fetch. updateBalance and fetchWallets are still invoked while
	 * the chain is built, before subscription.
	 */
	public Single<Wallet[]> backupWallet(Wallet wallet, String password) {
		return Single.fromCallable(() -> supplyPassword(password))
				.flatMapCompletable(supplied -> saveWalletAddress(wallet, supplied))
                .andThen(Completable.fromCallable(() -> markBackedUp(wallet)))
				.andThen(balanceService.updateBalance(wallet.address))
				.andThen(walletRepository.fetchWallets())
				.observeOn(AndroidSchedulers.mainThread());
	}

	private CompletableSource saveWalletAddress(Wallet wallet, String password) throws Exception {
		return walletRepository.backupWallet(wallet.address, password);
	}

	private static String supplyPassword(String password) throws Exception {
		return password;
	}

	/**
	 * Returns null only to satisfy Completable.fromCallable, which ignores the value; both flags
	 * are set, in this order, on every subscription.
	 */
	private Object markBackedUp(Wallet wallet) throws Exception {
		keyRepository.markBackedUp(wallet);
		backupRepository.setBackupDone();
		return null;
	}
}
