/*
 * Signs transactions, contract calls, token transfers, hashes and personal messages, and derives
 * key maps, by delegating to TransactionRepository. The three signing entry points first pass the
 * password through Single.fromCallable and then flat-map into a private builder that calls the
 * repository, so no signing starts until subscription.
 */
package org.ixribex.newpay.android.data.interact;

import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigInteger;
import java.util.HashMap;

import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.request.GiveParams;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.repository.TransactionRepository;
import org.ixribex.newpay.android.data.repository.PreferenceRepository;
import org.web3j.crypto.Sign;

/**
 * Wraps key operations from TransactionRepository and delivers most results on the main thread.
 */
public class TransactionInteract {

	private final TransactionRepository keyRepository;
	private PreferenceRepository localRepository;

	public TransactionInteract(TransactionRepository keyRepository, PreferenceRepository localRepository) {
		this.keyRepository = keyRepository;
		this.localRepository = localRepository;
	}

	/**
	 * Leaves localRepository null; keyRepository is the only dependency any method here calls.
	 */
	public TransactionInteract(TransactionRepository keyRepository) {
		this.keyRepository = keyRepository;
	}

	/**
	 * observeOn is applied inside buildSignedTransaction to the repository Single, so the signed
	 * string arrives on the main thread even though the outer chain has no scheduler.
	 */
	public Single<String> signTransaction(Wallet wallet, String toAddress, BigInteger amount,
	                                 BigInteger gasPrice, BigInteger gasLimit, byte[] data, String password) {
		return Single.fromCallable(() -> supplyThird(password))
				.flatMap(supplied -> buildSignedTransaction(wallet, toAddress, amount, gasPrice, gasLimit, data, supplied));
	}

	/**
	 * subunitAmount is forwarded exactly as received; no unit conversion happens here.
	 */
	private SingleSource buildSignedTransaction(Wallet wallet,
	                                 String toAddress,
	                                 BigInteger subunitAmount,
	                                 BigInteger gasPrice,
	                                 BigInteger gasLimit,
	                                 byte[] data, String password) throws Exception {
		return keyRepository
				.signTransaction(wallet, toAddress, subunitAmount, gasPrice, gasLimit, data, password)
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Single<String> signContractCall(Wallet wallet, String toAddress, BigInteger amount,
	                                 BigInteger gasPrice, BigInteger gasLimit, byte[] data, String password,
									  byte[] publicKeyBytes, byte[] r, byte[] s) {
		return Single.fromCallable(() -> supplySecond(password))
				.flatMap(supplied -> buildContractCall(wallet, toAddress, amount, gasPrice, gasLimit, data, publicKeyBytes, r, s, supplied));
	}

	private SingleSource buildContractCall(Wallet wallet,
								   String toAddress,
								   BigInteger subunitAmount,
								   BigInteger gasPrice,
								   BigInteger gasLimit,
								   byte[] data,
								   byte[] publicKeyBytes, byte[] r, byte[] s, String password) throws Exception {
		// The repository expects the password between data and the key parts (data, password,
		// publicKeyBytes, r, s), while the public method and this builder place it elsewhere.
		// Changing any of these signatures must keep the repository call's order.
		return keyRepository
				.signContractCall(wallet, toAddress, subunitAmount, gasPrice, gasLimit, data, password, publicKeyBytes, r, s)
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Single<String> signTokenTransfer(Wallet wallet, String toAddress, BigInteger amount,
	                                 BigInteger gasPrice, BigInteger gasLimit, byte[] data, String password) {
		// Unlike the other two signing methods, observeOn sits on the outer chain here, because
		// buildTokenTransfer returns the repository Single without a scheduler.
		return Single.fromCallable(() -> supplyFirst(password))
				.flatMap(supplied -> buildTokenTransfer(wallet, toAddress, amount, gasPrice, gasLimit, data, password, supplied))
				.observeOn(AndroidSchedulers.mainThread());
	}

	private SingleSource buildTokenTransfer(Wallet wallet,
								 String toAddress,
								 BigInteger subunitAmount,
								 BigInteger gasPrice,
								 BigInteger gasLimit,
								 byte[] data,
								 String password, String passwordFromSecure) throws Exception {

		return keyRepository
				.signTokenTransfer(wallet, toAddress, subunitAmount, gasPrice, gasLimit, data, password);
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


	/**
	 * The repository call happens as soon as signHash is invoked, not at subscription, because
	 * there is no fromCallable step. Whether work starts then depends on the Single the repository
	 * returns.
	 */
	public Single<Sign.SignatureData> signHash(String message, String privateKey) {
		return keyRepository.signHash(message, privateKey)
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Single<HashMap<String, String>> exportKeyMap(String address, String password, String message) {
		return keyRepository.exportKeyMap(address, password, message)
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Single<Sign.SignatureData> signPersonalMessage(String data, String address, String password) {
		return keyRepository.signPersonalMessage(data, address, password)
				.observeOn(AndroidSchedulers.mainThread());
	}

	public Single<HashMap<String, String>> createNewIdKeys(NewIdCondition condition, Wallet wallet, String message, String password) {
		return keyRepository.createNewIdKeys(condition, wallet, message, password)
				.observeOn(AndroidSchedulers.mainThread());
	}

	/**
	 * giveTokens is the one method here without observeOn, so its subscriber runs on whatever
	 * thread the repository's Single emits on.
	 */
	public Single<HashMap<String, String>> giveTokens(String contractAddress, Wallet wallet, String password, String message, GiveParams giveParams) {

		return keyRepository.giveTokens(contractAddress, wallet, password, message, giveParams);

	}

}
