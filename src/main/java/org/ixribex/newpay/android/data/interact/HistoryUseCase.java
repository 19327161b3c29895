package org.ixribex.newpay.android.data.interact;

import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * The stored wallets, for the wallet list.
 */
public class HistoryUseCase {

	private final WalletRepository2 walletRepository;

	public HistoryUseCase(WalletRepository2 walletRepository) {
		this.walletRepository = walletRepository;
	}
}
