package org.ixribex.newpay.android.data.interact;

import org.ixribex.newpay.android.data.repository.BalanceRepository2;

/**
 * Signing with the wallet's key, for the payment and report screens. No screen calls it yet.
 */
public class BalanceEntity {

	private final BalanceRepository2 transactionRepository;

	public BalanceEntity(BalanceRepository2 transactionRepository) {
		this.transactionRepository = transactionRepository;
	}
}
