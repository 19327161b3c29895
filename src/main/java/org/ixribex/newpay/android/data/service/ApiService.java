/*
 * Declares each backend request as a method returning an RxJava Observable, so callers chain and
 * subscribe rather than block. Inputs are either request entity objects, sent as a whole, or plain
 * values such as an address, a NewID, a round or a page number. Outputs are response entities, a
 * plain String, or the BaseResponse envelope, and the return type alone tells the caller whether
 * it must check errorCode itself. The interface holds no fields, so nothing here orders calls or
 * keeps results between them.
 */
package org.ixribex.newpay.android.data.service;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.ixribex.newpay.android.data.entity.common.DAppProfile;
import org.ixribex.newpay.android.data.entity.common.PushParams;
import org.ixribex.newpay.android.data.entity.common.UpdateData;
import org.ixribex.newpay.android.data.entity.common.UpdatePushParams;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmPayResponse;
import org.ixribex.newpay.android.data.entity.hepnode.ConfirmProofResponse;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.data.entity.hepnode.HepConfirmProof;
import org.ixribex.newpay.android.data.entity.hepnode.HepPay;
import org.ixribex.newpay.android.data.entity.hepnode.HepUsage;
import org.ixribex.newpay.android.data.entity.request.BecomeCandidateParams;
import org.ixribex.newpay.android.data.entity.request.CaptchaParams;
import org.ixribex.newpay.android.data.entity.request.ChangeLockedParams;
import org.ixribex.newpay.android.data.entity.request.ClaimFaucetParams;
import org.ixribex.newpay.android.data.entity.request.CommunityNodeProfileParams;
import org.ixribex.newpay.android.data.entity.request.GetVerifyCodeParams;
import org.ixribex.newpay.android.data.entity.request.MarketTokenParams;
import org.ixribex.newpay.android.data.entity.request.PushOrderParams;
import org.ixribex.newpay.android.data.entity.request.QuitCandidateParams;
import org.ixribex.newpay.android.data.entity.request.RedPocketGiveParams;
import org.ixribex.newpay.android.data.entity.request.RedeemParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.request.UpdateCellphoneParams;
import org.ixribex.newpay.android.data.entity.request.UpdateNodeInfoParams;
import org.ixribex.newpay.android.data.entity.request.VerifyPhoneBean;
import org.ixribex.newpay.android.data.entity.request.VerifyVerificationCodeParams;
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.Announcement;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.DAppList;
import org.ixribex.newpay.android.data.entity.response.DEXInfo;
import org.ixribex.newpay.android.data.entity.response.Faucet;
import org.ixribex.newpay.android.data.entity.response.GlobalNewForce;
import org.ixribex.newpay.android.data.entity.response.JsUrl;
import org.ixribex.newpay.android.data.entity.response.MarketToken;
import org.ixribex.newpay.android.data.entity.response.MiningSummary;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.entity.response.NodeCondition;
import org.ixribex.newpay.android.data.entity.response.NodeListResponse;
import org.ixribex.newpay.android.data.entity.response.NodeProfileResponse;
import org.ixribex.newpay.android.data.entity.response.NodeRankHistory;
import org.ixribex.newpay.android.data.entity.response.PocketDetail;
import org.ixribex.newpay.android.data.entity.response.PocketGiveRecords;
import org.ixribex.newpay.android.data.entity.response.PocketID;
import org.ixribex.newpay.android.data.entity.response.PocketReceiveRecords;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RedPocketCondition;
import org.ixribex.newpay.android.data.entity.response.RewardNewForceHistory;
import org.ixribex.newpay.android.data.entity.response.RewardTokenHistory;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.data.entity.response.StakingHistory;
import org.ixribex.newpay.android.data.entity.response.UserVotedInfo;
import org.ixribex.newpay.android.data.entity.response.VerifyCodeReponse;
import org.ixribex.newpay.android.data.entity.response.VerifyPhoneResponse;
import org.ixribex.newpay.android.data.entity.response.VerifyPhoneResponse2;
import org.ixribex.newpay.android.data.entity.response.VoteCondition;

/**
 * The backend REST API (HepNodeApi) as the app uses it. Every call is subscribed on the io
 * scheduler. Methods that return the payload type unwrap the BaseResponse envelope (errorCode 1
 * emits result, anything else is an error); methods that return BaseResponse hand the envelope to
 * the caller. The boolean fromCache of the cached reads forces a fresh request when true.
 */
public interface ApiService {

    /**
     * This returns the payload type, so an envelope with an errorCode other than 1 arrives through
     * onError, not onNext.
     */
    Observable<UpdateData> fetchUpdateData();

    /**
     * This emits plain text rather than an entity, so any parsing of what comes back is left to
     * the caller.
     */
    Observable<String> fetchRawText(String url);

    /**
     * With BaseResponse<Void> there is no result to read, so the envelope's errorCode is the only
     * sign that registration succeeded.
     */
    Observable<BaseResponse<Void>> registerPush(PushParams pushParams);

    /**
     * The caller gets the envelope and has to check errorCode before trusting the
     * VerifyCodeReponse inside it.
     */
    Observable<BaseResponse<VerifyCodeReponse>> fetchVerifyCode(String cellphone, String newId);

    /**
     * This takes the same PushParams type as registerPush; only the method chosen decides which
     * request is made.
     */
    Observable<BaseResponse<Void>> unregisterPush(PushParams pushParams);

    Observable<BaseResponse<VerifyPhoneResponse>> verifyPhone(VerifyPhoneBean verifyPhoneParams);

    Observable<BaseResponse<Void>> updatePush(UpdatePushParams updatePushParams);

    /**
     * This is a raw BaseResponse with no type argument, so any result comes back untyped and the
     * caller works from the envelope fields.
     */
    Observable<BaseResponse> updateCellphone(UpdateCellphoneParams updateCellphoneParams);

    /**
     * fromCache is the only flag here. Passing true asks for a fresh answer instead of a stored
     * one.
     */
    Observable<Checkid> checkNewId(String address, boolean fromCache);

    /**
     * fetchProfileInfo, updateProfile and fetchAssets all take RequestNewidParams, so one params
     * object can be built once and reused across the three.
     */
    Observable<ProfileInfo> fetchProfileInfo(RequestNewidParams requestNewidParams);

    Observable<NewIdCondition> fetchNewIdCondition();

    Observable<JsUrl> fetchJsUrl();

    Observable<BaseResponse> sendCaptcha(CaptchaParams captchaParams);

    Observable<DAppProfile> fetchDAppProfile(String name);

    Observable<DAppProfile2> fetchDAppProfileV2(String name);

    /**
     * Unlike confirmPay, this also takes a url next to the proof body, so the caller supplies
     * where the proof goes.
     */
    Observable<ConfirmProofResponse> confirmProof(String url, HepConfirmProof proof);

    Observable<ConfirmPayResponse> confirmPay(HepPay hepPay);

    Observable<BaseResponse> reportUsage(HepUsage hepRecord);

    Observable<DEXInfo> fetchDexInfo(String name);

    /**
     * These are paged reads. Each page is requested with its own page number and fromCache flag,
     * and fetchLatestDapps adds a name filter.
     */
    Observable<DAppList> fetchDappList(int page, boolean fromCache);

    Observable<DAppList> fetchLatestDapps(String name, int page, boolean fromCache);

    Observable<Faucet> claimFaucet(ClaimFaucetParams claimFaucetParams);

    Observable<BaseResponse> reportDeletion(String verifyCode);

    /**
     * Both multipart methods share one signature: a single file part plus form fields. Each field
     * value must already be wrapped as a RequestBody.
     */
    Observable<ProfileInfo> submitMultipart(MultipartBody.Part body, Map<String, RequestBody> params);

    Observable<ProfileInfo> submitMultipartAlt(MultipartBody.Part body, Map<String, RequestBody> params);

    Observable<ProfileInfo> updateProfile(RequestNewidParams requestNewidParams);

    Observable<AssetInfo> fetchAssets(RequestNewidParams requestNewidParams);

    Observable<BaseResponse> requestVerifyCode(GetVerifyCodeParams nodeCondi);

    Observable<VerifyPhoneResponse2> submitVerifyCode(VerifyVerificationCodeParams verifyCodeParams);

    /**
     * This takes VoteParams but answers with Checkid, the same type checkNewId emits.
     */
    Observable<Checkid> checkNodeId(VoteParams nodeId);

    Observable<NodeCondition> fetchNodeCondition(String address);

    Observable<VoteCondition> fetchVoteCondition(String address);

    /**
     * becomeCandidate and unregisterCandidate take the same BecomeCandidateParams type, so the
     * method called is what separates the two requests.
     */
    Observable<BaseResponse> becomeCandidate(BecomeCandidateParams createNodeParams);

    Observable<BaseResponse> unregisterCandidate(BecomeCandidateParams becomeCandidateParams);

    Observable<BaseResponse> quitCandidate(QuitCandidateParams quitNodeParams);

    Observable<BaseResponse> updateNodeInfo(UpdateNodeInfoParams updateNodeInfoParams);

    /**
     * This pairs a params object with fromCache, while the other node reads take a page number or
     * a round.
     */
    Observable<NodeProfileResponse> fetchNodeProfile(CommunityNodeProfileParams nodeProfileParams, boolean fromCache);

    Observable<NodeListResponse> fetchNodeList(int page, boolean fromCache);

    Observable<RoundInfo> fetchRoundInfo(int round, boolean fromCache);

    /**
     * This and the staking and rank reads below take page, address and fromCache in that order.
     * The three staking reads even share the StakingHistory result type.
     */
    Observable<UserVotedInfo> fetchUserVotes(int page, String address, boolean fromCache);

    Observable<StakingHistory> fetchStakingHistory(int page, String address, boolean fromCache);

    Observable<StakingHistory> fetchPendingStaking(int page, String address, boolean fromCache);

    Observable<StakingHistory> fetchNodeStakingHistory(int page, String address, boolean fromCache);

    Observable<NodeRankHistory> fetchNodeRankHistory(int page, String address, boolean fromCache);

    Observable<Announcement> fetchAnnouncement(boolean fromCache);

    /**
     * Four lock-related calls share ChangeLockedParams and raw BaseResponse, so a mix-up between
     * them cannot be caught at compile time.
     */
    Observable<BaseResponse> lockAssets(ChangeLockedParams lockedParams);

    Observable<BaseResponse> unlockAssets(ChangeLockedParams unlockedParams);

    Observable<BaseResponse> relockAssets(ChangeLockedParams relockedParams);

    Observable<BaseResponse> unlockAssetsAlt(ChangeLockedParams unlockedParams);

    /**
     * The three vote calls all take VoteParams and return raw BaseResponse, so choosing the method
     * is the only difference between them.
     */
    Observable<BaseResponse> revokeVote(VoteParams voteParams);

    Observable<BaseResponse> cancelVote(VoteParams voteParams);

    Observable<BaseResponse> revokeVoteAlt(VoteParams voteParams);

    Observable<MiningSummary> fetchMiningSummary(String newid, boolean fromCache);

    /**
     * fetchRewardTokens and fetchRewardByRound both emit RewardTokenHistory. Here round is a
     * String, whereas fetchRoundInfo takes it as an int.
     */
    Observable<RewardTokenHistory> fetchRewardTokens(String type, String newid, int page, boolean fromCache);

    Observable<RewardNewForceHistory> fetchRewardNewForce(String newid, int page, boolean fromCache);

    Observable<RewardTokenHistory> fetchRewardByRound(String round, int page, boolean fromCache);

    Observable<BaseResponse> pushOrder(PushOrderParams pushOrderParams);

    Observable<GlobalNewForce> fetchGlobalNewForce(boolean fromCache);

    Observable<MarketToken> fetchMarketToken(MarketTokenParams marketTokenParams);

    Observable<RedPocketCondition> fetchRedPocketCondition();

    /**
     * This returns PocketID as a payload, so a refused give arrives as an error rather than an
     * envelope to inspect.
     */
    Observable<PocketID> giveRedPocket(RedPocketGiveParams redPocketGiveParams);

    Observable<PocketReceiveRecords> fetchReceivedPockets(String address, int page, boolean fromCache);

    Observable<PocketGiveRecords> fetchGivenPockets(String address, int page, boolean fromCache);

    /**
     * redeemPocket and fetchPocketDetail both emit PocketDetail, so one handler type can show
     * either answer.
     */
    Observable<PocketDetail> redeemPocket(RedeemParams redeemParams);

    /**
     * This needs both address and pid, plus page and fromCache, because the detail is read in
     * pages.
     */
    Observable<PocketDetail> fetchPocketDetail(String address, String pid, int page, boolean fromCache);
}
