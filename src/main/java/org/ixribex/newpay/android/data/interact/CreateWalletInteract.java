/*
 * Creates a wallet by first loading the stored wallet list from WalletRepository2, then passing
 * that list, with the name and password, to the repository's createWallet; the Single emits
 * whatever that call produces.
 */
package org.ixribex.newpay.android.data.interact;

import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public class CreateWalletInteract {

	private final WalletRepository2 walletRepository;
	private final PreferenceRepository localRepository;
	private final String tag = "CreateWalletInteract";

	public CreateWalletInteract(WalletRepository2 walletRepository, PreferenceRepository localRepository) {
		this.walletRepository = walletRepository;
		this.localRepository = localRepository;
	}

	/**
	 * fetchWalletList must emit before createWallet runs, because the existing list is one of its
	 * inputs. An error from either step ends the returned Single with that error.
	 */
	public Single<Wallet> createWallet(String password, String name) {
		return walletRepository.fetchWalletList().flatMap(
                accounts -> saveWallet(name, password, accounts)
        );
	}

	private SingleSource saveWallet(String name, String password, ArrayList<Wallet> wallets) throws Exception {
		return walletRepository.createWallet(wallets, name, password);

	}
	
}
