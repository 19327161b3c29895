package org.ixribex.newpay.android.data.interact;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

import okhttp3.OkHttpClient;

import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
import org.ixribex.newpay.android.data.entity.common.TransactionDetail;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.data.service.ChainService;
import org.ixribex.newpay.android.data.service.ChainServiceImpl;

/**
 * The current network, and the transactions of its chain, for the screens of payments and
 * contacts. The modules build it from the network repository alone, so it makes its own
 * ChainService on that repository.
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
}
