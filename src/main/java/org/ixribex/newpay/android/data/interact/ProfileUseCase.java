package org.ixribex.newpay.android.data.interact;

import io.reactivex.Single;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

/**
 * Imports a wallet from what ExportInteract gives out: its mnemonic or its private key, each
 * stored under a new password, or its keystore JSON with the keystore's own password.
 */
public class ProfileUseCase {

	private final WalletRepository2 walletRepository;
	private final PreferenceRepository localRepository;

	public ProfileUseCase(WalletRepository2 walletRepository, PreferenceRepository localRepository) {
		this.walletRepository = walletRepository;
		this.localRepository = localRepository;
	}

	/**
	 * The words are separated by single spaces.
	 */
	public Single<Wallet> importMnemonic(String mnemonic, String password) {
		return walletRepository.importMnemonic(mnemonic, password);
	}

	public Single<Wallet> importPrivateKey(String privateKey, String password) {
		return walletRepository.importPrivateKey(privateKey, password);
	}

	public Single<Wallet> importKeystore(String keystore, String password) {
		return walletRepository.importKeystore(keystore, password);
	}
}
