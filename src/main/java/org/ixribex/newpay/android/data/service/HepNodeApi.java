/*
 * Declares the Retrofit endpoints for the node's REST service: identity profiles, push
 * registration, chain payments and proofs, dApp listings, node and vote governance, mining
 * rewards, red pockets, cellphone verification, upgrade checks and market tokens. Every method is
 * a POST to a path relative to the base URL of whichever Retrofit instance builds the proxy.
 * Arguments travel in one of three ways: a serialized @Body object, form fields under
 * @FormUrlEncoded, or multipart parts. Most replies arrive wrapped in BaseResponse with the typed
 * payload inside. With the RxJava2 adapter, a returned Observable sends its request only when
 * subscribed, and sends it again on every new subscription.
 */
package org.ixribex.newpay.android.data.service;

import java.util.Map;

import io.reactivex.Observable;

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
import org.ixribex.newpay.android.data.entity.request.VerifyCodeBean;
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

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Path;

/**
 * None of the paths starts with a slash, so each one is appended to the base URL's own path; a
 * leading slash would resolve from the host root and drop that path.
 */
public interface HepNodeApi {
    /**
     * The BaseResponse here has no type argument, so callers can only rely on the envelope and not
     * on a typed payload.
     */
    @POST("newid/captcha/verify/")
    Observable<BaseResponse> verifyCaptcha(@Body CaptchaParams params);

    /**
     * Takes no arguments, so the POST goes out with an empty body.
     */
    @POST("oracle/captcha/url/")
    Observable<BaseResponse<JsUrl>> getCaptchaUrl();

    /**
     * Uses the same RequestNewidParams body as restoreNewId and getNewIdAsset, so one params shape
     * serves all three lookups.
     */
    @POST("hep/new/id/profile/")
    Observable<BaseResponse<ProfileInfo>> getNewIdProfile(@Body RequestNewidParams params);

    /**
     * Multipart upload: the file goes as its own part, and every other field goes into partMap as
     * a RequestBody. The map keys become the part names, so they must match what the server expects.
     */
    @POST("hep/new/id/profile/base/")
    @Multipart
    Observable<BaseResponse<ProfileInfo>> updateBaseProfile(@Part MultipartBody.Part file, @PartMap(encoding = "UTF-8") Map<String, RequestBody> partMap);

    /**
     * Sends a single form field, so the body is wallet_address= followed by the URL-encoded
     * address.
     */
    @FormUrlEncoded
    @POST("hep/new/id/check/")
    Observable<BaseResponse<Checkid>> checkNewId(@Field("wallet_address") String address);

    @POST("hep/new/id/restore/")
    Observable<BaseResponse<ProfileInfo>> restoreNewId(@Body RequestNewidParams params);

    /**
     * Uses the same part layout as updateBaseProfile: one file part plus named RequestBody parts.
     * The order of the two annotations makes no difference to Retrofit.
     */
    @Multipart
    @POST("hep/new/id/create/")
    Observable<BaseResponse<ProfileInfo>> createNewId(@Part MultipartBody.Part file, @PartMap(encoding = "UTF-8") Map<String, RequestBody> partMap);

    @FormUrlEncoded
    @POST("hep/new/id/invite/verify/")
    Observable<BaseResponse> verifyInviteCode(@Field("code") String code);

    @POST("hep/new/id/asset/")
    Observable<BaseResponse<AssetInfo>> getNewIdAsset(@Body RequestNewidParams body);

    @POST("hep/new/id/condition/")
    Observable<BaseResponse<NewIdCondition>> getNewIdCondition();

    /**
     * Create and delete both take PushParams, while update takes UpdatePushParams. The payload
     * type is Void, so only the envelope of these three replies carries information.
     */
    @POST("hep/new/user/push/create/")
    Observable<BaseResponse<Void>> createPush(@Body PushParams pushParams);

    @POST("hep/new/user/push/update/")
    Observable<BaseResponse<Void>> updatePush(@Body UpdatePushParams updatePushParams);

    @POST("hep/new/user/push/delete/")
    Observable<BaseResponse<Void>> deletePush(@Body PushParams pushParams);

    /**
     * Unlike its neighbours, the reply is delivered as a plain String rather than a BaseResponse
     * envelope.
     */
    @FormUrlEncoded
    @POST("wallet/post/")
    Observable<String> submitWalletAddress(@Field("address") String address);

    @POST("hep/new/chain/faucet/claim/")
    Observable<BaseResponse<Faucet>> claimFaucet(@Body ClaimFaucetParams claimFaucetParams);

    /**
     * Lives under market/ rather than hep/new/, but it still resolves against the same base URL as
     * every other path here.
     */
    @FormUrlEncoded
    @POST("market/dex/condition/")
    Observable<BaseResponse<DEXInfo>> getDexInfo(@Field("symbol") String symbol);

    @POST("hep/new/chain/pay/")
    Observable<BaseResponse<ConfirmPayResponse>> submitPayment(@Body HepPay hepPay);

    /**
     * The reply is an untyped BaseResponse, so only its envelope is readable, as with
     * verifyCaptcha.
     */
    @POST("hep/new/chain/contract/call/")
    Observable<BaseResponse> callContract(@Body PushOrderParams pushOrderParams);

    /**
     * The proof hash fills the {proof_hash} segment; for example, "abc" produces
     * hep/new/chain/proof/abc/confirm/. The confirmation object is sent as the body.
     */
    @POST("hep/new/chain/proof/{proof_hash}/confirm/")
    Observable<BaseResponse<ConfirmProofResponse>> confirmProof(@Path("proof_hash") String proofHash, @Body HepConfirmProof hepConfirmProof);

    /**
     * Integer fields are sent as their decimal text, so getDappList(1, 20) posts
     * page_id=1&page_size=20.
     */
    @FormUrlEncoded
    @POST("hep/new/dapp/list/")
    Observable<BaseResponse<DAppList>> getDappList(@Field("page_id") int page_id, @Field("page_size") int page_size);

    /**
     * The newid field comes before the paging fields here, so callers passing arguments by
     * position must not copy the order used by getDappList.
     */
    @FormUrlEncoded
    @POST("hep/new/dapp/latest/")
    Observable<BaseResponse<DAppList>> getLatestDapps(@Field("newid") String newid, @Field("page_id") int page_id,
                                             @Field("page_size") int page_size);

    /**
     * The v1 profile call sends app_id and returns the common DAppProfile, while v2 sends dapp_id
     * and returns DAppProfile2. The two are not interchangeable.
     */
    @FormUrlEncoded
    @POST("hep/new/dapp/profile/")
    Observable<BaseResponse<DAppProfile>> getDappProfile(@Field("app_id") String appId);

    @FormUrlEncoded
    @POST("hep/new/dapp/profilev2/")
    Observable<BaseResponse<DAppProfile2>> getDappProfileV2(@Field("dapp_id") String dapp_id);

    @POST("hep/new/dapp/usage/")
    Observable<BaseResponse> reportDappUsage(@Body HepUsage hepUsage);

    @FormUrlEncoded
    @POST("hep/new/govern/node/list/")
    Observable<BaseResponse<NodeListResponse>> getNodeList(@Field("page_id") int pageId, @Field("page_size") int pageSize);

    /**
     * Annotation order is irrelevant; this method is form-encoded just like getNodeList.
     */
    @POST("hep/new/govern/node/condition/")
    @FormUrlEncoded
    Observable<BaseResponse<NodeCondition>> getNodeCondition(@Field("newid") String newid);

    /**
     * Takes a VoteParams body, the same type that the vote, changeVote and quitVote calls use.
     */
    @POST("hep/new/govern/node/check/")
    Observable<BaseResponse<Checkid>> checkNodeCandidate(@Body VoteParams params);

    /**
     * Create and reapply share the BecomeCandidateParams body, so the path alone decides which
     * action the server takes.
     */
    @POST("hep/new/govern/node/create/")
    Observable<BaseResponse> createNodeCandidate(@Body BecomeCandidateParams params);

    @POST("hep/new/govern/node/reapply/")
    Observable<BaseResponse> reapplyNodeCandidate(@Body BecomeCandidateParams params);

    @POST("hep/new/govern/node/quit/")
    Observable<BaseResponse> quitNodeCandidate(@Body QuitCandidateParams params);

    /**
     * Node and vote staking add and reduce all take ChangeLockedParams. The path alone selects
     * both the target (node or vote) and the direction (add or reduce).
     */
    @POST("hep/new/govern/node/staking/add/")
    Observable<BaseResponse> addNodeStaking(@Body ChangeLockedParams changeLockedParams);

    @POST("hep/new/govern/node/staking/reduce/")
    Observable<BaseResponse> reduceNodeStaking(@Body ChangeLockedParams changeLockedParams);

    @POST("hep/new/govern/node/profile/update/")
    Observable<BaseResponse> updateNodeInfo(@Body UpdateNodeInfoParams updateNodeInfoParams);

    /**
     * Here node_id is the last field, after the paging fields; getNodeRankHistory follows the same
     * order.
     */
    @FormUrlEncoded
    @POST("hep/new/govern/node/staking/list/")
    Observable<BaseResponse<StakingHistory>> getNodeStakingList(@Field("page_id") int page_id,
                                                       @Field("page_size") int page_size,
                                                       @Field("node_id") String node_id);

    @FormUrlEncoded
    @POST("hep/new/govern/node/rank/history/")
    Observable<BaseResponse<NodeRankHistory>> getNodeRankHistory(@Field("page_id")int page_id,
                                                        @Field("page_size") int page_size,
                                                        @Field("node_id") String node_id);

    @POST("hep/new/govern/node/profile/")
    Observable<BaseResponse<NodeProfileResponse>> getNodeProfile(@Body CommunityNodeProfileParams params);

    @FormUrlEncoded
    @POST("hep/new/govern/vote/round/profile/")
    Observable<BaseResponse<RoundInfo>> getVoteRound(@Field("round_id") int round_id);

    /**
     * The user staking list takes newid last, while getPendingStaking below takes it first. Match
     * the order of each signature when passing arguments.
     */
    @FormUrlEncoded
    @POST("hep/new/govern/vote/user/staking/list/")
    Observable<BaseResponse<StakingHistory>> getUserStakingList(@Field("page_id") int page_id,
                                                       @Field("page_size") int page_size,
                                                       @Field("newid") String id);

    @FormUrlEncoded
    @POST("hep/new/govern/vote/user/staking/pending/")
    Observable<BaseResponse<StakingHistory>> getPendingStaking(@Field("newid") String id, @Field("page_id") int page_id,
                                                      @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("hep/new/govern/vote/user/profile/")
    Observable<BaseResponse<UserVotedInfo>> getUserVoteProfile(@Field("page_id") int page_id,
                                                      @Field("page_size") int page_size,
                                                      @Field("newid") String newid);

    @POST("hep/new/govern/vote/user/staking/add/")
    Observable<BaseResponse> addVoteStaking(@Body ChangeLockedParams changeLockedParams);

    /**
     * vote, changeVote and quitVote share VoteParams and differ only by path.
     */
    @POST("hep/new/govern/vote/vote/")
    Observable<BaseResponse> vote(@Body VoteParams voteParams);

    @POST("hep/new/govern/vote/change/")
    Observable<BaseResponse> changeVote(@Body VoteParams voteParams);

    @POST("hep/new/govern/vote/user/staking/reduce/")
    Observable<BaseResponse> reduceVoteStaking(@Body ChangeLockedParams changeLockedParams);

    @POST("hep/new/govern/vote/quit/")
    Observable<BaseResponse> quitVote(@Body VoteParams voteParams);

    @FormUrlEncoded
    @POST("hep/new/govern/vote/condition/")
    Observable<BaseResponse<VoteCondition>> getVoteCondition(@Field("newid") String newId);

    @POST("hep/new/govern/announcement/")
    Observable<BaseResponse<Announcement>> getAnnouncements();

    @FormUrlEncoded
    @POST("hep/new/user/mining/")
    Observable<BaseResponse<MiningSummary>> getMiningSummary(@Field("newid") String newId);

    /**
     * The mining history calls all key on newid. The token and new-force variants add order_by,
     * and the token variant also adds a category string.
     */
    @FormUrlEncoded
    @POST("hep/new/user/mining/token/round/")
    Observable<BaseResponse<RewardTokenHistory>> getTokenMiningRounds(@Field("newid") String newid,
                                                             @Field("page_id") int page_id,
                                                             @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("hep/new/user/mining/token/")
    Observable<BaseResponse<RewardTokenHistory>> getTokenMiningHistory(@Field("newid") String newid,
                                                              @Field("category") String category,
                                                              @Field("page_id") int page_id,
                                                              @Field("page_size") int page_size,
                                                              @Field("order_by") int order_by);

    @FormUrlEncoded
    @POST("hep/new/user/mining/nf/")
    Observable<BaseResponse<RewardNewForceHistory>> getNewForceMiningHistory(@Field("newid") String newid,
                                                                    @Field("page_id") int page_id,
                                                                    @Field("page_size") int page_size,
                                                                    @Field("order_by") int order_by);

    @POST("hep/new/user/mining/gnf/today/")
    Observable<BaseResponse<GlobalNewForce>> getGlobalNewForceToday();

    //red pocket

    @POST("dapp/redpocket/send/")
    Observable<BaseResponse<PocketID>> sendRedPocket(@Body RedPocketGiveParams redPocketGiveParams);

    /**
     * Combines the pocket id and a receipt address with the paging fields, and returns the same
     * PocketDetail type that redeemRedPocket yields.
     */
    @FormUrlEncoded
    @POST("dapp/redpocket/profile/")
    Observable<BaseResponse<PocketDetail>> getRedPocketDetail(@Field("pocket_id") String pocket_id,
                                                     @Field("receipt_address") String receiptAddress,
                                                     @Field("page_id") int page_id,
                                                     @Field("page_size") int page_size);

    @POST("dapp/redpocket/redeem/")
    Observable<BaseResponse<PocketDetail>> redeemRedPocket(@Body RedeemParams redeemParams);

    /**
     * Received records are filtered by receipt_address and given records by giver_address, so
     * passing the same address to both looks it up from the two opposite sides.
     */
    @FormUrlEncoded
    @POST("dapp/redpocket/received/records/")
    Observable<BaseResponse<PocketReceiveRecords>> getReceivedRedPockets(@Field("receipt_address") String receiptAddress,
                                                                @Field("page_id") int page_id,
                                                                @Field("page_size") int page_size);

    @FormUrlEncoded
    @POST("dapp/redpocket/given/records/")
    Observable<BaseResponse<PocketGiveRecords>> getGivenRedPockets(@Field("giver_address") String giverAddress,
                                                          @Field("page_id") int page_id,
                                                          @Field("page_size") int page_size);

    @POST("dapp/redpocket/rule/")
    Observable<BaseResponse<RedPocketCondition>> getRedPocketRule();


    /**
     * verifyCellphone and getCellphoneCode sit under newid/, while requestCellphoneCode and
     * verifyCellphoneCode sit under oracle/. Each pair uses its own request and response types, so
     * the pairs cannot be swapped.
     */
    @POST("newid/cellphone/verify/")
    Observable<BaseResponse<VerifyPhoneResponse>> verifyCellphone(@Body VerifyPhoneBean verifyPhoneBean);
    @POST("hep/new/id/profile/cellphone/")
    Observable<BaseResponse> updateCellphone(@Body UpdateCellphoneParams updateCellphoneParams);

    @POST("oracle/cellphone/code/")
    Observable<BaseResponse> requestCellphoneCode(@Body GetVerifyCodeParams verifyCodeParams);

    @POST("newid/cellphone/code/")
    Observable<BaseResponse<VerifyCodeReponse>> getCellphoneCode(@Body VerifyCodeBean verifyCodeBean);

    @POST("oracle/cellphone/verify/")
    Observable<BaseResponse<VerifyPhoneResponse2>> verifyCellphoneCode(@Body VerifyVerificationCodeParams verifyVerificationCodeParams);

    /**
     * Takes no arguments and returns UpdateData inside the standard envelope.
     */
    @POST("upgrade/")
    Observable<BaseResponse<UpdateData>> checkUpgrade();

    @POST("market/token/")
    Observable<BaseResponse<MarketToken>> getMarketToken(@Body MarketTokenParams marketTokenParams);
}
