/*
 * Exports a wallet's private key, keystore or mnemonic words through WalletRepository2. Each
 * public method wraps the password in Single.fromCallable, flat-maps it into the matching
 * repository export, and moves the result to the Android main thread so the caller's observer can
 * update views.
 */
package org.ixribex.newpay.android.data.interact;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;

public class ExportInteract {

	private final WalletRepository2 walletRepository;
	private final PreferenceRepository localRepository;

	public ExportInteract(WalletRepository2 walletRepository, PreferenceRepository localRepository) {
		this.walletRepository = walletRepository;
		this.localRepository = localRepository;
	}

	/**
	 * The supply helpers return the password unchanged. Because fromCallable defers that step, no
	 * export starts until the returned Single is subscribed, and each new subscription runs the
	 * export again.
	 */
	public Single<String> exportPrivateKey(Wallet wallet, String password) {
		return Single.fromCallable(() -> supplyThird(password))
				.flatMap(supplied -> exportPrivateKeyInternal(wallet, supplied))
				.observeOn(AndroidSchedulers.mainThread());
	}

	private SingleSource exportPrivateKeyInternal(Wallet wallet, String password) throws Exception {
		return walletRepository
				.exportPrivateKey(wallet, password);
	}

	public Single<String> exportKeystore(Wallet wallet, String password) {
		return Single.fromCallable(() -> supplySecond(password))
				.flatMap(supplied -> exportKeystoreInternal(wallet, supplied))
				.observeOn(AndroidSchedulers.mainThread());
	}

	private SingleSource exportKeystoreInternal(Wallet wallet, String password) throws Exception {
		return walletRepository
				.exportKeystore(wallet, password);
	}

	/**
	 * Emits the word list exactly as exportMnemonic produces it. Errors from the repository also
	 * reach the subscriber on the main thread, because observeOn moves error signals as well as
	 * values.
	 */
	public Single<ArrayList<String>> exportMnemonic(Wallet wallet, String password) {
		return Single.fromCallable(() -> supplyFirst(password))
				.flatMap(supplied -> exportMnemonicInternal(wallet, supplied))
				.observeOn(AndroidSchedulers.mainThread());
	}

	private SingleSource exportMnemonicInternal(Wallet wallet, String password) throws Exception {
		return walletRepository
				.exportMnemonic(wallet, password);
	}

	private static String supplyFirst(String password) throws Exception {
		return password;
	}

	private static String supplySecond(String password) throws Exception {
		return password;
	}

	private static String supplyThird(String password) throws Exception {
		return password;
	}
}
