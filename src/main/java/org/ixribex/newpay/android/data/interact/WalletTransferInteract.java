/*
 * Sends a transfer from the default wallet. It loads that wallet from WalletRepository2, then
 * passes it with the target address, value text and network number to OrderRepository.transfer,
 * completing on the Android main thread.
 */
package org.ixribex.newpay.android.data.interact;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.OrderRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public class WalletTransferInteract {

	private final WalletRepository2 walletRepository;
	private final OrderRepository transferRepository;

	public WalletTransferInteract(WalletRepository2 walletRepository, OrderRepository transferRepository) {
		this.walletRepository = walletRepository;
		this.transferRepository = transferRepository;
	}

	/**
	 * transferValue stays a string and network is passed as given. If getDefaultWallet fails,
	 * transfer is never called and the Completable ends with that error.
	 */
	public Completable signTransfer(String toAddress, String transferValue, int network) {
		return walletRepository.getDefaultWallet()
				.flatMapCompletable(wallet -> signTransferForWallet(toAddress, transferValue, network, wallet));
	}

	private CompletableSource signTransferForWallet(String toAddress, String transferValue, int network, Wallet wallet) throws Exception {
		return transferRepository
				.transfer(wallet, toAddress, transferValue, network)
				.observeOn(AndroidSchedulers.mainThread());
	}

}
