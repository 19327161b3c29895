package org.ixribex.newpay.android.data.interact;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.web3j.protocol.core.methods.request.Transaction;

/**
 * Gas for a transaction before it is signed: the node's gas price and its estimate of the gas the
 * transaction uses (eth_gasPrice and eth_estimateGas on the current network).
 */
public class GasEstimateInteract {

	private final WalletRepository2 walletRepository;

	public GasEstimateInteract(WalletRepository2 walletRepository) {
		this.walletRepository = walletRepository;
	}

	/**
	 * Fails with the node's message when the node cannot run the transaction (a failing contract
	 * call, too little balance).
	 */
	public Single<GasSettings> estimateGas(Transaction transaction) {
		return walletRepository.estimateGas(transaction)
				.subscribeOn(Schedulers.io());
	}
}
