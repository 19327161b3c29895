/*
 * Each send, estimate or wallet load posts the inherited loading flag and subscribes an RxJava
 * chain. In both callbacks it clears the flag and posts either a result or its own error LiveData
 * (gasError, sendError or walletError). Most chains have no observeOn, so their callbacks run on
 * whatever thread the interactor emits on, which postValue tolerates. Subscriptions go into one
 * CompositeDisposable, except the balance stream, which keeps its own handle; onCleared releases
 * both. A DApp bundle is downloaded into the app directory, checked against its MD5 and unpacked
 * before its info is published.
 */
package org.ixribex.newpay.android.viewmodels;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.math.BigInteger;
import java.util.Map;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.interact.BalanceInteract;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.CurrentWalletInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.entity.common.DappInfo;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.response.DEXInfo;
import org.ixribex.newpay.android.data.repository.DappRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ApiService;
import org.ixribex.newpay.android.navigation.DappNavigator;
import org.ixribex.newpay.android.navigation.ScanNavigator;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.AmountFormatter;
import org.ixribex.newpay.android.utils.FileDownloadTask;
import org.ixribex.newpay.android.utils.FileUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.views.transaction.SendToDEXActivity;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.utils.Numeric;

/**
 * Sends from the current wallet: loads it and its balances, estimates gas, signs and sends, and
 * loads the DEX condition of a symbol. It also carries the DApp web view's bundle download and
 * check, as that screen sends through it.
 */
public class SendViewModel extends BaseViewModel {

	private static String logTag = SendViewModel.class.getSimpleName();
	/**
	 * File path of the most recently started download, taken from the task.
	 */
	private String zipPath;
	private final ScanNavigator navigator;
	private final DappNavigator webNavigator;
	private final CurrentWalletInteract walletSource;
	private final GasEstimateInteract gasService;
	private final TransactionInteract transactionService;
	private final DappRepository dappRepository;
	private final WalletRepository walletRepository;
	private final BalanceInteract balanceService;
	private ApiService dexService;

	private final MutableLiveData<Wallet> walletResult = new MutableLiveData<>();
	private final MutableLiveData<String> txHashResult = new MutableLiveData<>();
	private final MutableLiveData<GasSettings> gasResult = new MutableLiveData<>();
	private final MutableLiveData<Throwable> gasError = new MutableLiveData<>();
	private final MutableLiveData<Throwable> walletError = new MutableLiveData<>();
	private final MutableLiveData<Throwable> sendError = new MutableLiveData<>();
	private final MutableLiveData<DappInfo> dappInfoResult = new MutableLiveData<>();
	private final MutableLiveData<String> dappMessage = new MutableLiveData<>();
	private final MutableLiveData<Throwable> addressError = new MutableLiveData<>();
	private final MutableLiveData<Map<String, String>> balanceMap = new MutableLiveData<>();
	private final MutableLiveData<String> addressResult = new MutableLiveData<>();
	private Disposable transactionDisposable;
	private final CompositeDisposable disposables = new CompositeDisposable();
	boolean started = false;
	private MutableLiveData<DEXInfo> dexResult = new MutableLiveData<>();

	/**
	 * Package-private; apiService is kept as the source of DEX data.
	 */
	SendViewModel(ScanNavigator navigator, DappNavigator webNavigator,
			CurrentWalletInteract walletSource, GasEstimateInteract gasService, TransactionInteract transactionService,
			DappRepository dappRepository, WalletRepository walletRepository,
			BalanceInteract balanceService, ApiService apiService) {
		this.navigator = navigator;
		this.webNavigator = webNavigator;
		this.walletSource = walletSource;
		this.gasService = gasService;
		this.transactionService = transactionService;
		this.dappRepository = dappRepository;
		this.walletRepository = walletRepository;
		this.balanceService = balanceService;
		this.dexService = apiService;
	}

	public LiveData<Wallet> getWalletResult() {
		return walletResult;
	}
	public LiveData<Map<String, String>> getBalanceMap() { return balanceMap; }
	public LiveData<GasSettings> getGasResult() {
		return gasResult;
	}
	public LiveData<Throwable> getGasError() { return gasError; }
	public LiveData<Throwable> getSendError() { return sendError; }
	public LiveData<Throwable> getAddressError() { return addressError; }
	public LiveData<String> getTxHashResult() { return txHashResult; }
	public LiveData<DappInfo> getDappInfoResult() { return dappInfoResult; }
	public LiveData<String> getDappMessage() { return dappMessage; }
	public LiveData<String> getAddressResult() { return addressResult; }
	public LiveData<Throwable> getWalletError() { return walletError; }
	// On while a wallet load, an estimate or a send is running.
	public LiveData<Boolean> getSendingState() { return loading; }
	public LiveData<Throwable> getError() { return error; }

	public void openHome(Context context) { navigator.openHome(context); }

	public void sendTransaction(String fromAddress, String toAddress, BigInteger subunitAmount, BigInteger gasPrice, BigInteger gasLimit, String contractAddress, byte[] data) {
		loading.postValue(true);
		// The inherited disposable field is reassigned on each call but also added to disposables,
		// so earlier sends are still released by onCleared. data is passed before contractAddress,
		// the order signTransaction takes, which is the reverse of this method's parameters.
		disposable = transactionService
				.signTransaction(new Wallet(fromAddress), toAddress, subunitAmount, gasPrice, gasLimit, data, contractAddress)
				.subscribe((txHash) -> {
					onTxSent(txHash);
				}, (e) -> {
					onTxError(e);
				});
		disposables.add(disposable);
	}

	private void onTxSent(String txHash) throws Exception {
		loading.postValue(false);
		txHashResult.postValue(txHash);
	}

	private void onTxError(Throwable throwable) throws Exception {
		loading.postValue(false);
		sendError.postValue(throwable);
	}

	public void sendSignedTransaction(String fromAddress, String toAddress, BigInteger subunitAmount, BigInteger gasPrice, BigInteger gasLimit, String contractAddress, byte[] data, byte[] v, byte[] r, byte[] s) {
		loading.postValue(true);
		// Passes the caller's v, r and s signature parts to signContractCall with the call data.
		// Results and errors go to the same txHashResult and sendError as sendTransaction, so
		// observers cannot tell the two kinds of send apart.
		disposable = transactionService
				.signContractCall(new Wallet(fromAddress), toAddress, subunitAmount, gasPrice, gasLimit, data, contractAddress, v, r, s)
				.subscribe((txHash) -> {
					onSignedTxSent(txHash);
				}, (e) -> {
					onSignedTxError(e);
				});
		disposables.add(disposable);
	}

	private void onSignedTxSent(String txHash) throws Exception {
		loading.postValue(false);
		txHashResult.postValue(txHash);
	}

	private void onSignedTxError(Throwable throwable) throws Exception {
		loading.postValue(false);
		sendError.postValue(throwable);
	}

	public void loadWallet() {
		loading.postValue(true);
		// A failure is posted to walletError and also handed to the inherited handleError.
		disposable = walletSource
				.getCurrentWallet()
				.subscribe((wallet) -> { onWalletLoaded(wallet); }, (e) -> { onWalletLoadError(e); } );
		disposables.add(disposable);
	}

	private void onWalletLoaded(Wallet wallet) throws Exception {
		loading.postValue(false);
		walletResult.postValue(wallet);
	}

	private void onWalletLoadError(Throwable throwable) throws Exception {
		loading.postValue(false);
		walletError.postValue(throwable);
		handleError(throwable);
	}

	public void observeBalances(Wallet wallet) {
		// Posts no loading flag; each emitted balance map replaces the last in balanceMap, and a
		// failure goes to addressError. Its handle is kept apart from disposables and is disposed
		// separately in onCleared.
		transactionDisposable = balanceService.getBalance(wallet)
				.subscribe(balanceMap::postValue, addressError::postValue);
	}

	public void estimateEthGas(String fromAddress, String toAddress) {
		loading.postValue(true);
		disposable =
				gasService
						.estimateGas(Transaction.createEthCallTransaction(fromAddress, toAddress, null))
						.subscribe((res) -> {
							onGasEstimated(res);
						}, (err) -> {
							onGasError(err);
						});
		disposables.add(disposable);
	}

	private void onGasEstimated(GasSettings settings) throws Exception {
		loading.postValue(false);
		gasResult.postValue(settings);
	}

	private void onGasError(Throwable throwable) throws Exception {
		loading.postValue(false);
		Log.e(logTag, "Gas error");
		gasError.postValue(throwable);
	}

	/**
	 * data is the call's data as hex, the form the send path decodes, so the estimate is for the
	 * same call that is sent.
	 */
	public void estimateFunctionGas(String fromAddress, String toAddress, BigInteger subunitAmount, String data) {
		// Null or empty data falls back to the plain estimate, which drops subunitAmount.
		if (TextUtils.isEmpty(data)) {
			estimateEthGas(fromAddress, toAddress);
		} else {
			loading.postValue(true);
			// The three fixed numbers fill web3j's nonce, gas price and gas limit slots (0, 1, 0).
			// prependHexPrefix adds 0x only when it is missing, so "a9059cbb" becomes "0xa9059cbb"
			// while "0xa9" is left as it is.
			disposable = gasService
					.estimateGas(Transaction.createFunctionCallTransaction(fromAddress,
							BigInteger.ZERO, BigInteger.ONE, BigInteger.ZERO,
							toAddress, subunitAmount, Numeric.prependHexPrefix(data)))
					.subscribe((res) -> {
						onFunctionGasEstimated(res);
					}, (err) -> {
						onFunctionGasError(err);
					});
			disposables.add(disposable);
		}
	}

	private void onFunctionGasEstimated(GasSettings settings) throws Exception {
		loading.postValue(false);
		gasResult.postValue(settings);
	}

	private void onFunctionGasError(Throwable throwable) throws Exception {
		loading.postValue(false);
		Log.e(logTag, "Gas error");
		gasError.postValue(throwable);
	}

	public void downloadDapp(Activity activity, DappInfo dappInfo, FileDownloadTask.DownloadCallback callback) {
		FileDownloadTask task;
		// Downloads dappDownloadUrl into the app directory; the caller's callback is set as the
		// task's listener before start, so it is in place for the whole download.
		task  = new FileDownloadTask(activity, dappInfo.dappDownloadUrl, AppConfig.getAppDirectory());
		zipPath = task.getFilePath();
		task.setListener(callback);
		task.start();
	}

	public void verifyDapp(DappInfo dapp) {
		File zip = new File(AppConfig.getAppDirectory() + File.separator + "www.zip");
		// On an MD5 mismatch only dappMessage is posted and the method returns, so observers of
		// dappInfoResult never receive a package that failed the check.
		if (!FileUtils.checkFileChecksum(zip, dapp.md5)) {
			dappMessage.postValue(ResourceUtils.getString(R.string.invalid_package));
			return;
		} else {
			// If unzipAndRename returns null, the existing openType is kept; any non-null result
			// sets openType to 0.
			dapp.setOpenType(FileUtils.unzipAndRename(zip, dapp.bundleId) == null ? dapp.openType : 0);
		}
		dappInfoResult.postValue(dapp);
	}

	public void saveDapp(DappInfo dapp) {
		// Updates only a DApp already stored under the same bundleId; an unknown one is not
		// inserted.
		DappInfo dappInfo = dappRepository.getDapp(dapp.bundleId);
		if (dappInfo != null) {
			dappRepository.updateDapp(dapp.bundleId, dapp);
		}
	}

	public void loadWalletAddress(Wallet wallet) {
		// Formats the address for display with AddressUtils; getAddressOf returns the same text
		// directly instead of posting it.
		addressResult.postValue(AddressUtils.formatAddress(wallet.address));
	}

	public String getAddressOf(Wallet wallet) {
		return AddressUtils.formatAddress(wallet.address);
	}
	/**
	 * Synchronous read of the repository's current balance, formatted for display.
	 */
	public String getCurrentBalanceText() { return AmountFormatter.format(walletRepository.getCurrentBalance()); }

	public LiveData<DEXInfo> getDexResult() { return dexResult; }

	public void loadDex(String symbol) {
		// Unlike the send and estimate paths, this switches to the main thread; failures go to the
		// inherited error rather than a dedicated LiveData.
		disposables.add(dexService.fetchDexInfo(symbol).observeOn(AndroidSchedulers.mainThread())
				.subscribe(
						dexInfo -> onDexLoaded(dexInfo),
						error -> onDexError(error)));
	}

	private void onDexLoaded(DEXInfo dexInfo) throws Exception {
		loading.postValue(false);
		dexResult.postValue(dexInfo);
	}

	private void onDexError(Throwable error) throws Exception {
		loading.postValue(false);
		this.error.postValue(error);
	}

	@Override
	public void onCleared() {
		super.onCleared();
		// dispose(), unlike clear(), leaves the container refusing later additions by disposing
		// them at once.
		disposables.dispose();
		// The balance handle is null if observeBalances never ran, hence the check.
		if (transactionDisposable != null) {
			transactionDisposable.dispose();
		}
	}

    public void openWebView(Context context, String title, String url) {
		Intent intent = new Intent(context, WebViewActivity.class);
		// Extras use the literal keys URL and TITLE, which WebViewActivity must read with the same
		// strings.
		intent.putExtra("URL", url);
		intent.putExtra("TITLE", title);
		context.startActivity(intent);
	}

    public void openDex(Context context, String symbol) {
		Intent intent = new Intent(context, SendToDEXActivity.class);
		// The symbol goes under the literal key SYMBOL, which SendToDEXActivity must read with the
		// same string.
		intent.putExtra("SYMBOL", symbol);
		context.startActivity(intent);
	}
}
