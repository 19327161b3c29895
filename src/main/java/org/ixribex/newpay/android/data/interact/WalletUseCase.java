package org.ixribex.newpay.android.data.interact;

import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * The stored wallets, for the wallet screens. No screen calls it yet.
 */
public class WalletUseCase {

	private final WalletRepository2 walletRepository;

	public WalletUseCase(WalletRepository2 walletRepository) {
		this.walletRepository = walletRepository;
	}
}
