package org.ixribex.newpay.android.data.interact;

import io.reactivex.Observable;

import org.ixribex.newpay.android.data.entity.response.GlobalNewForce;
import org.ixribex.newpay.android.data.entity.response.MiningSummary;
import org.ixribex.newpay.android.data.entity.response.RewardNewForceHistory;
import org.ixribex.newpay.android.data.entity.response.RewardTokenHistory;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * A NewID's mining: its summary, the NEW it received (by category or round by round), the NF it
 * earned, and today's NF of all. refresh as ApiService's fromCache: true asks the server again.
 */
public class MiningRepository {

	private final ApiService apiService;

	public MiningRepository(ApiService apiService) {
		this.apiService = apiService;
	}

	public Observable<MiningSummary> getMiningSummary(String newid, boolean refresh) {
		return apiService.fetchMiningSummary(newid, refresh);
	}

	// Rewards of one category, such as "received" or "pending".
	public Observable<RewardTokenHistory> getTokenHistory(String newid, String category, int page, boolean refresh) {
		return apiService.fetchRewardTokens(category, newid, page, refresh);
	}

	// The reward of each mining round, newest first.
	public Observable<RewardTokenHistory> getTokenHistoryByPage(String newid, int page, boolean refresh) {
		return apiService.fetchRewardByRound(newid, page, refresh);
	}

	public Observable<RewardNewForceHistory> getNewForceHistory(String newid, int page, boolean refresh) {
		return apiService.fetchRewardNewForce(newid, page, refresh);
	}

	public Observable<GlobalNewForce> getGlobalNewForce(boolean refresh) {
		return apiService.fetchGlobalNewForce(refresh);
	}
}
