package org.ixribex.newpay.android.data.interact;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.repository.WalletRepository2;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.Web3jFactory;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthGetBalance;
import org.web3j.protocol.http.HttpService;

/**
 * A wallet's balances on the current network, keyed by token symbol ("NEW"), as decimal text. Each
 * read is also stored (WalletRepository.saveBalance), for the screens that show the last one.
 */
public class BalanceInteract {

	private final NetworkRepository networkRepository;
	private final WalletRepository settings;
	// The client of the last network asked, kept while that network stays current.
	private String rpcServerUrl;
	private Web3j web3j;

	/**
	 * The wallet list is not needed to read a balance, so walletRepository is not kept.
	 */
	public BalanceInteract(WalletRepository2 walletRepository, NetworkRepository networkRepository,
						   WalletRepository settings) {
		this.networkRepository = networkRepository;
		this.settings = settings;
	}

	/**
	 * Asks the node of the network current at subscription (eth_getBalance, latest block); fails
	 * with the node's message.
	 */
	public Single<Map<String, String>> getBalance(Wallet wallet) {
		return Single.fromCallable(() -> {
			EthGetBalance answer = web3j().ethGetBalance(wallet.address, DefaultBlockParameterName.LATEST).send();
			if (answer.hasError()) {
				throw new IllegalStateException(answer.getError().getMessage());
			}
			BigInteger wei = answer.getBalance();
			settings.saveBalance(wallet.address, wei.toString());
			Map<String, String> balances = new HashMap<>();
			balances.put(ResourceUtils.getString(R.string.big_new), AmountUtils.fromWei(wei));
			return balances;
		}).subscribeOn(Schedulers.io());
	}

	private synchronized Web3j web3j() {
		String url = networkRepository.getCurrentNetwork().rpcServerUrl;
		if (web3j == null || !url.equals(rpcServerUrl)) {
			rpcServerUrl = url;
			web3j = Web3jFactory.build(new HttpService(url));
		}
		return web3j;
	}
}
