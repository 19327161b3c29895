package org.ixribex.newpay.android.data.interact;

import java.util.Map;

import io.reactivex.Observable;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.ixribex.newpay.android.data.entity.request.ClaimFaucetParams;
import org.ixribex.newpay.android.data.entity.request.GetVerifyCodeParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.request.UpdateCellphoneParams;
import org.ixribex.newpay.android.data.entity.request.VerifyVerificationCodeParams;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.Faucet;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.VerifyPhoneResponse2;
import org.ixribex.newpay.android.data.service.ApiService;

/**
 * The NewID calls of the backend: its condition and fee, creating, restoring and reading a NewID
 * and its assets, the cellphone check, the profile, invite codes and the faucet.
 */
public class AccountRepository {

	private final ApiService apiService;

	public AccountRepository(ApiService apiService) {
		this.apiService = apiService;
	}

	public Observable<NewIdCondition> getNewIdCondition() {
		return apiService.fetchNewIdCondition();
	}

	/**
	 * fromCache as in ApiService: true asks the server again.
	 */
	public Observable<Checkid> checkNewId(String address, boolean fromCache) {
		return apiService.checkNewId(address, fromCache);
	}

	// The avatar part and the signed fields, each a part of its own (hep/new/id/create/).
	public Observable<ProfileInfo> createNewId(MultipartBody.Part avatar, Map<String, RequestBody> fields) {
		return apiService.submitMultipart(avatar, fields);
	}

	// The NewID of a wallet that already has one, proven by the signed params (hep/new/id/restore/).
	public Observable<ProfileInfo> requestNewId(RequestNewidParams params) {
		return apiService.updateProfile(params);
	}

	public Observable<ProfileInfo> fetchNewIdProfile(RequestNewidParams params) {
		return apiService.fetchProfileInfo(params);
	}

	public Observable<AssetInfo> getAssetInfo(RequestNewidParams params) {
		return apiService.fetchAssets(params);
	}

	// New avatar and name (hep/new/id/profile/base/).
	public Observable<ProfileInfo> changeProfile(MultipartBody.Part avatar, Map<String, RequestBody> fields) {
		return apiService.submitMultipartAlt(avatar, fields);
	}

	// Sends a verification code to the cellphone (oracle/cellphone/code/).
	public Observable<BaseResponse> getVerifyCode(GetVerifyCodeParams params) {
		return apiService.requestVerifyCode(params);
	}

	// Checks the code; the answer carries the oracle's signature of the cellphone.
	public Observable<VerifyPhoneResponse2> verifyVerificationCode(VerifyVerificationCodeParams params) {
		return apiService.submitVerifyCode(params);
	}

	public Observable<BaseResponse> changeCellphone(UpdateCellphoneParams params) {
		return apiService.updateCellphone(params);
	}

	// Checks an invite code (hep/new/id/invite/verify/).
	public Observable<BaseResponse> claim(String inviteCode) {
		return apiService.reportDeletion(inviteCode);
	}

	public Observable<Faucet> claimFaucet(ClaimFaucetParams params) {
		return apiService.claimFaucet(params);
	}
}
