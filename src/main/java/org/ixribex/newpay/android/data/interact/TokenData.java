package org.ixribex.newpay.android.data.interact;

import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Wallet data for the wallet screens, read from the wallet repository.
 */
public class TokenData {

	private final WalletRepository2 walletRepository;

	public TokenData(WalletRepository2 walletRepository) {
		this.walletRepository = walletRepository;
	}
}
