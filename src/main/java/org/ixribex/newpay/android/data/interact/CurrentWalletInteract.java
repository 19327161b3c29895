/*
 * Hands out the current wallet by passing the call straight to the wallet repository it was built
 * with, adding no scheduler of its own.
 */
package org.ixribex.newpay.android.data.interact;

import io.reactivex.Single;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Finds the current wallet.
 */
public class CurrentWalletInteract {

	private final WalletRepository2 walletRepository;

	public CurrentWalletInteract(WalletRepository2 walletRepository) {
		this.walletRepository = walletRepository;
	}

	/**
	 * Fails when no wallet exists yet.
	 */
	public Single<Wallet> getCurrentWallet() {
		return walletRepository.getDefaultWallet();
	}
}
