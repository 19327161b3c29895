package org.ixribex.newpay.android.data.interact;

import io.reactivex.Observable;

import org.ixribex.newpay.android.data.entity.request.RedPocketGiveParams;
import org.ixribex.newpay.android.data.entity.request.RedeemParams;
import org.ixribex.newpay.android.data.entity.response.PocketDetail;
import org.ixribex.newpay.android.data.entity.response.PocketGiveRecords;
import org.ixribex.newpay.android.data.entity.response.PocketID;
import org.ixribex.newpay.android.data.entity.response.PocketReceiveRecords;
import org.ixribex.newpay.android.data.entity.response.RedPocketCondition;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * Red pockets: the rules for giving one, giving, taking a share, a pocket's details and the
 * pockets a wallet received or gave. cache as ApiService's fromCache: true asks the server again.
 */
public class RedPocketInteract {

	private final ApiService apiService;

	public RedPocketInteract(ApiService apiService) {
		this.apiService = apiService;
	}

	public Observable<RedPocketCondition> getCondition() {
		return apiService.fetchRedPocketCondition();
	}

	// Emits the id of the new pocket.
	public Observable<PocketID> give(RedPocketGiveParams params) {
		return apiService.giveRedPocket(params);
	}

	// Emits the pocket with the share just taken.
	public Observable<PocketDetail> redeem(RedeemParams params) {
		return apiService.redeemPocket(params);
	}

	// A page of the pocket's receipts, as seen by the wallet of the address.
	public Observable<PocketDetail> getPocketDetail(String pocketId, int page, String address, boolean cache) {
		return apiService.fetchPocketDetail(address, pocketId, page, cache);
	}

	public Observable<PocketReceiveRecords> getReceiveRecords(String address, int page, boolean cache) {
		return apiService.fetchReceivedPockets(address, page, cache);
	}

	public Observable<PocketGiveRecords> getGiveRecords(String address, int page, boolean cache) {
		return apiService.fetchGivenPockets(address, page, cache);
	}
}
