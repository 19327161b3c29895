/*
 * Turns each ApiService call into a request on a Retrofit HepNodeApi whose base URL and TLS
 * settings follow the network chosen in the NetworkRepository. The constructor prepares a TLS
 * spec, a disk-backed RxCache proxy and an OkHttp builder, then has applyNetwork rebuild the
 * OkHttp client and the Retrofit service now and again on every network change. Calls that need no
 * caching lift a ResponseUnwrapper that turns a BaseResponse into its payload or an error. Cached
 * reads hand the live Retrofit observable to an ApiCache provider along with a key and an eviction
 * flag, then lift a CacheResponseTransformer to get the model type. The service field is replaced
 * on each switch, so an observable already built keeps the service that existed when its method
 * was called.
 */
package org.ixribex.newpay.android.data.service;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableOperator;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.internal.RxCache;
import io.victoralbertos.jolyglot.GsonSpeaker;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.CipherSuite;
import okhttp3.ConnectionSpec;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.TlsVersion;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.cache.ApiCache;
import org.ixribex.newpay.android.data.entity.common.DAppProfile;
import org.ixribex.newpay.android.data.entity.common.NetworkInfo;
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
import org.ixribex.newpay.android.data.network.CacheResponseTransformer;
import org.ixribex.newpay.android.data.repository.NetworkRepository;
import org.ixribex.newpay.android.utils.AddressUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Implements ApiService against the backend selected by the network repository. Every call is
 * subscribed on the scheduler from Schedulers.io(). Reads either go straight to the Retrofit
 * service or pass through the RxCache providers keyed by the request's identifying values.
 */
public class HepServiceClient implements ApiService {

    private final String logTag = "HEPClient";

    /**
     * Derived once from the injected client and kept, so each network switch can change only the
     * connection specs and build a new client while keeping the interceptor and the timeouts.
     */
    private final OkHttpClient.Builder clientBuilder;

    /**
     * Starts as the injected client and is replaced by clientBuilder.build() in applyNetwork;
     * buildService reads this field, so it has to be reassigned before buildService runs.
     */
    private OkHttpClient okHttpClient;

    /**
     * One Gson instance serves the Retrofit converter, the RxCache disk persistence and both
     * lifted operators, so live and cached JSON are read with the same settings.
     */
    private final Gson gson;
    /**
     * RxCache proxy for ApiCache; each provider method takes the live observable, an optional key
     * and an eviction object, and decides whether to load or reuse stored data.
     */
    private final ApiCache cacheProvider;
    /**
     * Built once in the constructor and reused on every switch to an https backend.
     */
    private final ConnectionSpec tlsSpec;
    /**
     * Reassigned by buildService on every network change; each public method reads it when called,
     * so a request goes to the backend that was current at that moment.
     */
    private HepNodeApi service;

    /**
     * Fields must be set in this order: gson and the TLS spec before the cache and the builder,
     * and the builder before applyNetwork, which reads it.
     */
    public HepServiceClient(
            OkHttpClient okHttpClient,
            Gson gson,
            NetworkRepository networkRepository) {
        this.okHttpClient = okHttpClient;
        this.gson = gson;
        // Restricts https connections to TLS 1.2 and the three AES-128-GCM suites listed; a server
        // that supports none of them fails the handshake instead of falling back to another suite.
        tlsSpec = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                .tlsVersions(TlsVersion.TLS_1_2)
                .cipherSuites(CipherSuite.TLS_ECDHE_ECDSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_ECDHE_RSA_WITH_AES_128_GCM_SHA256,
                        CipherSuite.TLS_DHE_RSA_WITH_AES_128_GCM_SHA256)
                .build();

        // With expired-data fallback on, a failing loader can be answered from a stale record that
        // is still on disk; records are written as JSON by GsonSpeaker under AppConfig.CACHE_DIR.
        cacheProvider = new RxCache.Builder()
                .useExpiredDataIfLoaderNotAvailable(true)
                .persistence(new File(AppConfig.CACHE_DIR), new GsonSpeaker(gson))
                .using(ApiCache.class);

        // newBuilder starts from the injected client's configuration and, as OkHttp does, shares
        // its connection pool and dispatcher; the header interceptor is added on top and each
        // timeout is 30 seconds.
        clientBuilder = okHttpClient.newBuilder()
                .addInterceptor(new HeaderInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS);

        // The listener is registered first so later network changes rebuild the service; the
        // direct call then builds it now, since without it service stays null and the first
        // request throws a NullPointerException.
        networkRepository.addListener(this::applyNetwork);
        applyNetwork(networkRepository.getCurrentNetwork());
    }

    private void buildService(String baseUrl) {
        service = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build().create(HepNodeApi.class);
    }

    /**
     * Runs on construction and on each network change, and always rebuilds both the client and the
     * service, even if the URL is the same as before.
     */
    private void applyNetwork(NetworkInfo networkInfo) {
        // Only https backends get the restricted TLS spec. A plain http backend gets the client's
        // default specs back, cleartext included, since the spec stays on the shared builder.
        if (networkInfo.backendUrl.startsWith("https://")) {
            clientBuilder.connectionSpecs(Collections.singletonList(tlsSpec));
        } else {
            clientBuilder.connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT));
        }
        // A fresh client is needed because an OkHttpClient is fixed once built; the rebuilt
        // service below picks it up through the okHttpClient field.
        okHttpClient = clientBuilder.build();
        buildService(networkInfo.backendUrl + "api/v2/");
    }

    @Override
    public Observable<UpdateData> fetchUpdateData() {
        // The unwrapper emits only the result of a response whose errorCode is 1; any other code
        // arrives as an error.
        return service.checkUpgrade()
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<String> fetchRawText(String url) {
        // Returns the Retrofit stream as it is, with no unwrapper and no cache, so the caller gets
        // the raw String body for the given URL.
        return service.submitWalletAddress(url)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse<Void>> registerPush(PushParams pushParams) {
        return service.createPush(pushParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse<VerifyCodeReponse>> fetchVerifyCode(String cellphone, String newId) {
        // VerifyCodeBean takes newId first and cellphone second, the reverse of this method's
        // parameter order.
        VerifyCodeBean bean = new VerifyCodeBean(newId, cellphone);
        return service.getCellphoneCode(bean)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse<Void>> unregisterPush(PushParams pushParams) {
        return service.deletePush(pushParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse<VerifyPhoneResponse>> verifyPhone(VerifyPhoneBean verifyPhoneParams) {
        return service.verifyCellphone(verifyPhoneParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse<Void>> updatePush(UpdatePushParams updatePushParams) {
        return service.updatePush(updatePushParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> updateCellphone(UpdateCellphoneParams updateCellphoneParams) {
        return service.updateCellphone(updateCellphoneParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Checkid> checkNewId(String address, boolean fromCache) {
        // The address is converted once, and the same newid serves as both the request argument
        // and the cache key.
        String newid = AddressUtils.toNewId(address);
        // fromCache is passed straight into EvictDynamicKey, so true evicts this newid's stored
        // record and forces a load, while false lets RxCache reuse the record.
        return cacheProvider.checkHasNewId(service.checkNewId(newid),
                new DynamicKey(newid),
                new EvictDynamicKey(fromCache))
                .lift(newJsonConverter(gson, Checkid.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ProfileInfo> fetchProfileInfo(RequestNewidParams requestNewidParams) {
        // Keyed by requestNewidParams.newid with eviction fixed at false, so a stored profile is
        // reused for as long as RxCache keeps it.
        return cacheProvider.getProfileInfo(service.getNewIdProfile(requestNewidParams),
                new DynamicKey(requestNewidParams.newid),
                new EvictDynamicKey(false))
                .lift(newJsonConverter(gson, ProfileInfo.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NewIdCondition> fetchNewIdCondition() {
        // EvictProvider(true) clears every record of this provider on each call, so each call
        // loads from the network and then stores the new result.
        return cacheProvider.getNewIdCondition(service.getNewIdCondition(),
                new EvictProvider(true))
                .lift(newJsonConverter(gson, NewIdCondition.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<JsUrl> fetchJsUrl() {
        return service.getCaptchaUrl()
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> sendCaptcha(CaptchaParams captchaParams) {
        return service.verifyCaptcha(captchaParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DAppProfile> fetchDAppProfile(String name) {
        // EvictDynamicKey(true) clears the record for this name on each call, so the profile is
        // always loaded fresh and then stored again.
        return cacheProvider.getDAppProfile(service.getDappProfile(name),
                new DynamicKey(name),
                new EvictDynamicKey(true))
                .lift(newJsonConverter(gson, DAppProfile.class))
                .subscribeOn(Schedulers.io());

    }

    @Override
    public Observable<DAppProfile2> fetchDAppProfileV2(String name) {
        // Same caching as fetchDAppProfile, using the V2 endpoint and model class.
        return cacheProvider.getDAppProfile2(service.getDappProfileV2(name),
                new DynamicKey(name),
                new EvictDynamicKey(true))
                .lift(newJsonConverter(gson, DAppProfile2.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ConfirmProofResponse> confirmProof(String url, HepConfirmProof proof) {
        // The url is passed to the service method along with the proof, so the request target is
        // chosen by the caller rather than fixed by the base URL.
        return service.confirmProof(url, proof)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());

    }

    @Override
    public Observable<ConfirmPayResponse> confirmPay(HepPay hepPay) {
        // The payment result comes back only through the unwrapper, so a server errorCode of 0
        // reaches the caller as an error carrying the server's message.
        return service.submitPayment(hepPay)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());

    }

    @Override
    public Observable<BaseResponse> reportUsage(HepUsage hepRecord) {
        return service.reportDappUsage(hepRecord)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DEXInfo> fetchDexInfo(String name) {
        // Unlike most keyed reads here, this uses EvictProvider(false) with a DynamicKey, so
        // records for different names are kept and none are cleared.
        return cacheProvider.getDexCondition(service.getDexInfo(name),
                new DynamicKey(name),
                new EvictProvider(false))
                .lift(newJsonConverter(gson, DEXInfo.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DAppList> fetchDappList(int page, boolean fromCache) {

        // Fetches 30 items per page, and the cache is keyed by page number alone, so page 1 and
        // page 2 are stored as separate records.
        return cacheProvider.getHepDapp(service.getDappList(page, 30),
                new DynamicKey(page),
                new EvictDynamicKey(fromCache))
                .lift(newJsonConverter(gson, DAppList.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<DAppList> fetchLatestDapps(String name, int page, boolean fromCache) {
        // Records are grouped by name and page, but EvictProvider(fromCache) with true clears
        // every name and page of this provider, not only the requested pair; the page size is 50.
        return cacheProvider.getDAppLatest(service.getLatestDapps(name, page, 50),
                new DynamicKeyGroup(name, page),
                new EvictProvider(fromCache))
                .lift(newJsonConverter(gson, DAppList.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Faucet> claimFaucet(ClaimFaucetParams claimFaucetParams) {
        return service.claimFaucet(claimFaucetParams)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> reportDeletion(String verifyCode) {
        // Returns the raw BaseResponse, so the caller has to check errorCode itself.
        return service.verifyInviteCode(verifyCode)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ProfileInfo> submitMultipart(MultipartBody.Part body, Map<String, RequestBody> params) {
        // The multipart part and the form fields go to the service unchanged; a successful
        // response gives the ProfileInfo payload.
        return service.createNewId(body, params)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ProfileInfo> submitMultipartAlt(MultipartBody.Part body, Map<String, RequestBody> params) {
        // Same flow as submitMultipart, but with a different endpoint.
        return service.updateBaseProfile(body, params)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<ProfileInfo> updateProfile(RequestNewidParams requestNewidParams) {
        // Not cached, so the profile cache from fetchProfileInfo keeps its old record for this
        // newid.
        return service.restoreNewId(requestNewidParams)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<AssetInfo> fetchAssets(RequestNewidParams requestNewidParams) {
        // Keyed by newid with eviction fixed at false, like fetchProfileInfo.
        return cacheProvider.getAsset(service.getNewIdAsset(requestNewidParams),
                new DynamicKey(requestNewidParams.newid),
                new EvictDynamicKey(false))
                .lift(newJsonConverter(gson, AssetInfo.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> requestVerifyCode(GetVerifyCodeParams nodeCondi) {
        // Returns the raw BaseResponse, so the caller has to check errorCode.
        return service.requestCellphoneCode(nodeCondi)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<VerifyPhoneResponse2> submitVerifyCode(VerifyVerificationCodeParams verifyCodeParams) {
        // The unwrapper turns an errorCode-0 reply into an error with the server's message and any
        // other non-1 code into the generic network error.
        return service.verifyCellphoneCode(verifyCodeParams)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Checkid> checkNodeId(VoteParams nodeId) {
        // The cache key is the nodeid field of the parameter object and eviction is fixed at
        // false, so a stored check result is reused.
        return cacheProvider.checkNodeId(service.checkNodeCandidate(nodeId), new DynamicKey(nodeId.nodeid), new EvictDynamicKey(false))
                .lift(newJsonConverter(gson, Checkid.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NodeCondition> fetchNodeCondition(String address) {
        // Keyed by address with eviction fixed at false.
        return cacheProvider.getNodeCondition(service.getNodeCondition(address),
                new DynamicKey(address),
                new EvictDynamicKey(false))
                .lift(newJsonConverter(gson, NodeCondition.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<VoteCondition> fetchVoteCondition(String address) {
        // Keyed by address with eviction fixed at false, like fetchNodeCondition.
        return cacheProvider.getVoteCondition(service.getVoteCondition(address),
                new DynamicKey(address),
                new EvictDynamicKey(false))
                .lift(newJsonConverter(gson, VoteCondition.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> becomeCandidate(BecomeCandidateParams createNodeParams) {
        // Candidate and node-info writes from here through updateNodeInfo return the raw
        // BaseResponse and are not cached, so the caller checks errorCode.
        return service.createNodeCandidate(createNodeParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> unregisterCandidate(BecomeCandidateParams becomeCandidateParams) {
        return service.reapplyNodeCandidate(becomeCandidateParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> quitCandidate(QuitCandidateParams quitNodeParams) {
        return service.quitNodeCandidate(quitNodeParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> updateNodeInfo(UpdateNodeInfoParams updateNodeInfoParams) {
        return service.updateNodeInfo(updateNodeInfoParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NodeProfileResponse> fetchNodeProfile(CommunityNodeProfileParams nodeProfileParams, boolean fromCache) {
        // The key comes from nodeProfileParams.getKey(), so two parameter objects with equal keys
        // share one record.
        return cacheProvider.getNodeProfile(service.getNodeProfile(nodeProfileParams),
                new DynamicKey(nodeProfileParams.getKey()),
                new EvictDynamicKey(fromCache))
                .lift(newJsonConverter(gson, NodeProfileResponse.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NodeListResponse> fetchNodeList(int page, boolean fromCache) {

        // Fetches 50 nodes per page, cached per page number.
        return cacheProvider.getNodeList(service.getNodeList(page, 50),
                new DynamicKey(page),
                new EvictDynamicKey(fromCache))
                .lift(newJsonConverter(gson, NodeListResponse.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RoundInfo> fetchRoundInfo(int round, boolean fromCache) {
        // Keyed by round number, so each round has its own cache slot.
        return cacheProvider.getRoundInfo(service.getVoteRound(round),
                new DynamicKey(round),
                new EvictDynamicKey(fromCache))
                .lift(newJsonConverter(gson, RoundInfo.class))
                .subscribeOn(Schedulers.io());

    }

    @Override
    public Observable<UserVotedInfo> fetchUserVotes(int page, String address, boolean fromCache) {
        // DynamicKeyGroup(page, address) stores page 2 for address "A" and page 2 for address "B"
        // as separate records; EvictDynamicKeyGroup(true) clears only that exact pair.
        return cacheProvider.getUserVote(service.getUserVoteProfile(page, 50, address),
                new DynamicKeyGroup(page, address),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, UserVotedInfo.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StakingHistory> fetchStakingHistory(int page, String address, boolean fromCache) {
        // Same keying as fetchUserVotes, using a page size of 50.
        return cacheProvider.getUserStakingHistory(service.getUserStakingList(page, 50, address),
                new DynamicKeyGroup(page, address),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, StakingHistory.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StakingHistory> fetchPendingStaking(int page, String address, boolean fromCache) {
        // getPendingStaking takes address before page, unlike the other history calls, but the
        // cache key still has page first and address second.
        return cacheProvider.getStakingPending(service.getPendingStaking(address, page, 50),
                new DynamicKeyGroup(page, address),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, StakingHistory.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<StakingHistory> fetchNodeStakingHistory(int page, String address, boolean fromCache) {
        // Same keying and page size as fetchStakingHistory, for node staking.
        return cacheProvider.getNodeStakingHistory(service.getNodeStakingList(page, 50, address),
                new DynamicKeyGroup(page, address),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, StakingHistory.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<NodeRankHistory> fetchNodeRankHistory(int page, String address, boolean fromCache) {
        // Fetches 30 rows per page, which is fewer than the 50 used by the other history calls.
        return cacheProvider.getNodeRankHistory(service.getNodeRankHistory(page, 30, address),
                new DynamicKeyGroup(page, address),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, NodeRankHistory.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<Announcement> fetchAnnouncement(boolean fromCache) {
        // Not keyed, so a single announcement record exists, and fromCache set to true clears it
        // before loading.
        return cacheProvider.getAnnouncement(service.getAnnouncements(),
                new EvictProvider(fromCache))
                .lift(newJsonConverter(gson, Announcement.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> lockAssets(ChangeLockedParams lockedParams) {
        // Staking and vote writes from here through revokeVoteAlt return the raw BaseResponse with
        // no cache and no unwrapper, so the caller must check errorCode.
        return service.addNodeStaking(lockedParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> unlockAssets(ChangeLockedParams unlockedParams) {
        return service.addVoteStaking(unlockedParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> relockAssets(ChangeLockedParams relockedParams) {
        return service.reduceNodeStaking(relockedParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> unlockAssetsAlt(ChangeLockedParams unlockedParams) {
        return service.reduceVoteStaking(unlockedParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> revokeVote(VoteParams voteParams) {
        return service.vote(voteParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> cancelVote(VoteParams voteParams) {
        return service.changeVote(voteParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> revokeVoteAlt(VoteParams voteParams) {
        return service.quitVote(voteParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MiningSummary> fetchMiningSummary(String newid, boolean fromCache) {
        // Keyed by newid; true for fromCache clears that newid's record before loading.
        return cacheProvider.getMiningSummary(service.getMiningSummary(newid),
                new DynamicKey(newid),
                new EvictDynamicKey(fromCache))
                .lift(newJsonConverter(gson, MiningSummary.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RewardTokenHistory> fetchRewardTokens(String type, String newid, int page, boolean fromCache) {
        // The group joins type and newid with the separator literal, so type "a" with newid "b"
        // gives group "a$d$d$d$g$g$g" + "b"; this keeps two different pairs from sharing a record,
        // unless the separator appears inside one of them.
        return cacheProvider.getRewardTokenHistory(service.getTokenMiningHistory(newid, type, page, 50,1),
                new DynamicKeyGroup(page, type + "$d$d$d$g$g$g" + newid),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, RewardTokenHistory.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RewardNewForceHistory> fetchRewardNewForce(String newid, int page, boolean fromCache) {
        // Grouped by page and newid, with 50 rows per page.
        return cacheProvider.getRewardNewForceHistory(service.getNewForceMiningHistory(newid, page, 50,1),
                new DynamicKeyGroup(page, newid),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, RewardNewForceHistory.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RewardTokenHistory> fetchRewardByRound(String round, int page, boolean fromCache) {
        // Grouped by page and round string, with 30 rows per page.
        return cacheProvider.getRewardByRound(service.getTokenMiningRounds(round, page, 30),
                new DynamicKeyGroup(page, round),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, RewardTokenHistory.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<BaseResponse> pushOrder(PushOrderParams pushOrderParams) {
        // Returns the raw BaseResponse and is not cached.
        return service.callContract(pushOrderParams)
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<GlobalNewForce> fetchGlobalNewForce(boolean fromCache) {
        // A single record with no key; true for fromCache clears it before loading.
        return cacheProvider.getGlobalNewForce(service.getGlobalNewForceToday(),
                new EvictProvider(fromCache))
                .lift(newJsonConverter(gson, GlobalNewForce.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<MarketToken> fetchMarketToken(MarketTokenParams marketTokenParams) {
        // The parameters are not part of any key, but the provider is cleared on every call, so
        // one request's result is never served for different parameters.
        return cacheProvider.getMarketToken(service.getMarketToken(marketTokenParams),
                new EvictProvider(true))
                .lift(newJsonConverter(gson, MarketToken.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<RedPocketCondition> fetchRedPocketCondition() {
        // Cleared on every call, so the rules are always loaded fresh.
        return cacheProvider.getRedPocketCondition(service.getRedPocketRule(),
                new EvictProvider(true))
                .lift(newJsonConverter(gson, RedPocketCondition.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PocketID> giveRedPocket(RedPocketGiveParams redPocketGiveParams) {
        // A successful response gives the PocketID payload.
        return service.sendRedPocket(redPocketGiveParams)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PocketReceiveRecords> fetchReceivedPockets(String address, int page, boolean fromCache) {
        // The address is converted to a newid, which serves as both the request argument and the
        // cache group.
        String newid = AddressUtils.toNewId(address);
        return cacheProvider.getPocketReceivedRecords(service.getReceivedRedPockets(newid, page, 50),
                new DynamicKeyGroup(page, newid),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, PocketReceiveRecords.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PocketGiveRecords> fetchGivenPockets(String address, int page, boolean fromCache) {
        String newid = AddressUtils.toNewId(address);
        // Same conversion and keying as fetchReceivedPockets, for pockets the user has given.
        return cacheProvider.getPocketGiveRecords(service.getGivenRedPockets(newid, page, 50),
                new DynamicKeyGroup(page, newid),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, PocketGiveRecords.class))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PocketDetail> redeemPocket(RedeemParams redeemParams) {
        // Not cached, so a stored fetchPocketDetail record can still show the state from before
        // the redeem until it is evicted.
        return service.redeemRedPocket(redeemParams)
                .lift(newUnwrapper(gson))
                .subscribeOn(Schedulers.io());
    }

    @Override
    public Observable<PocketDetail> fetchPocketDetail(String address, String pid, int page, boolean fromCache) {
        // The group joins address and pid with the same separator used in fetchRewardTokens, so
        // each address and pocket pair gets its own record for each page.
        return cacheProvider.getPocketDetail(service.getRedPocketDetail(pid, address, page, 50),
                new DynamicKeyGroup(page, address + "$d$d$d$g$g$g" + pid),
                new EvictDynamicKeyGroup(fromCache))
                .lift(newJsonConverter(gson, PocketDetail.class))
                .subscribeOn(Schedulers.io());
    }

    /**
     * T is inferred from the call site, matching the element type of the Retrofit BaseResponse
     * stream it is lifted onto.
     */
    private static <T> ResponseUnwrapper<T> newUnwrapper(Gson gson) {
        return new ResponseUnwrapper<>(gson);
    }

    // Emits the result of a BaseResponse whose errorCode is 1; any other response becomes an error.
    private static final class ResponseUnwrapper<T> implements ObservableOperator<T, BaseResponse<T>> {

        private final Gson gson;

        ResponseUnwrapper(Gson gson) {
            this.gson = gson;
        }

        @Override
        public Observer<? super BaseResponse<T>> apply(Observer<? super T> upstream) {
            // The returned observer subscribes to the Retrofit stream and forwards its results
            // into the observer passed to apply.
            return new io.reactivex.observers.DisposableObserver<BaseResponse<T>>() {
                // Set once a terminal signal has been sent, so a later error or completion from
                // the source is not forwarded a second time.
                private boolean done;

                @Override
                protected void onStart() {
                    // DisposableObserver calls onStart after it gets its own Disposable, so
                    // passing this lets the receiving observer dispose the source; without it that
                    // observer never gets onSubscribe.
                    upstream.onSubscribe(this);
                }

                @Override
                public void onNext(BaseResponse<T> baseResponse) {
                    unwrapResponse(baseResponse);
                }

                public void unwrapResponse(BaseResponse<T> baseResponse) {
                    // Example: errorCode 1 sends the result and then completes; errorCode 0 gives
                    // an error carrying errorMessage; a null response or a code such as 2 gives
                    // the localized network_error text.
                    if (baseResponse != null && baseResponse.errorCode == 1) {
                        upstream.onNext(baseResponse.result);
                    } else if (baseResponse != null && baseResponse.errorCode == 0) {
                        upstream.onError(new Throwable(baseResponse.errorMessage));
                    } else {
                        upstream.onError(new Throwable(ResourceUtils.getString(R.string.network_error)));
                    }
                    // Only a successful response completes here; later upstream terminal signals
                    // are then ignored.
                    done = true;
                    // The check is repeated because done has to be set between the two branches,
                    // whatever the code was.
                    if (baseResponse != null && baseResponse.errorCode == 1) {
                        upstream.onComplete();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // Transport failures such as timeouts or HTTP errors are replaced by the
                    // generic network_error message, so the original Throwable does not reach the
                    // caller.
                    if (!done) {
                        done = true;
                        upstream.onError(new Throwable(ResourceUtils.getString(R.string.network_error)));
                    }
                }

                @Override
                public void onComplete() {
                    // After errorCode 1 this skips a second onComplete, and after an error from
                    // unwrapResponse it keeps onComplete from following that error.
                    if (!done) {
                        done = true;
                        upstream.onComplete();
                    }
                }
            };
        }
    }

    /**
     * Builds the operator lifted onto every cached stream; the class object is passed because T is
     * erased at run time and Gson needs a concrete type to decode into.
     */
    private static <T> CacheResponseTransformer<T> newJsonConverter(Gson gson, Class<T> modelClass) {
        return new CacheResponseTransformer<>(gson, modelClass);
    }

}
