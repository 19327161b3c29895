package org.ixribex.newpay.android.data.interact;

import org.ixribex.newpay.android.data.repository.TransactionRepository;

/**
 * Signing with the wallet's key, for the payment and report screens. No screen calls it yet.
 */
public class BalanceEntity {

	private final TransactionRepository transactionRepository;

	public BalanceEntity(TransactionRepository transactionRepository) {
		this.transactionRepository = transactionRepository;
	}
}
