package org.ixribex.newpay.android.data.interact;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.data.entity.common.TransactionDetail;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.service.ChainService;
import org.ixribex.newpay.android.data.service.ChainServiceImpl;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;

/**
 * The current network, and the transactions and balances of its chain, for the screens of
 * payments, tokens and contacts. The modules build it from the network repository alone, so it
 * makes its own ChainService on that repository.
 */
public class AccountEntity {

	private final NetworkRepository networkRepository;
	private final ChainService chainService;

	public AccountEntity(NetworkRepository networkRepository) {
		this.networkRepository = networkRepository;
		this.chainService = new ChainServiceImpl(new OkHttpClient(), null, networkRepository);
	}

	/**
	 * The network in use; null before one is chosen.
	 */
	public NetworkInfo getCurrentNetwork() {
		return networkRepository.getCurrentNetwork();
	}

	/**
	 * The transaction, its fee and its block's time, on the io scheduler. Fails while it is not
	 * mined.
	 */
	public Single<TransactionDetail> getTransaction(String txid) {
		return chainService.getTransaction(txid).subscribeOn(Schedulers.io());
	}

	/**
	 * The wallet's balances on the current network, keyed by token symbol ("NEW"), as decimal
	 * text, on the io scheduler.
	 */
	public Single<Map<String, String>> getBalances(Wallet wallet) {
		return chainService.getBalance(wallet.address).map(wei -> {
			Map<String, String> balances = new HashMap<>();
			balances.put(ResourceUtils.getString(R.string.big_new), AmountUtils.fromWei(wei));
			return balances;
		}).subscribeOn(Schedulers.io());
	}
}
