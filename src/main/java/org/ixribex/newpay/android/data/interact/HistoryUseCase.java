package org.ixribex.newpay.android.data.interact;

import io.reactivex.Completable;
import io.reactivex.Single;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * The stored wallets, for the wallet list.
 */
public class HistoryUseCase {

	private final WalletRepository2 walletRepository;

	public HistoryUseCase(WalletRepository2 walletRepository) {
		this.walletRepository = walletRepository;
	}

	/**
	 * Oldest first, read on the io scheduler.
	 */
	public Single<Wallet[]> fetchWallets() {
		return walletRepository.fetchWallets();
	}

	/**
	 * Removes the wallet's files; a wrong password leaves them.
	 */
	public Completable deleteWallet(Wallet wallet, String password) {
		return walletRepository.deleteWallet(wallet, password);
	}
}
