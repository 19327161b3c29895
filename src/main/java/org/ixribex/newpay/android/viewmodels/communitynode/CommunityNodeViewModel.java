/*
 * Backs the community-node, voting, locked-amount, signing and new-id screens. Most public request
 * methods set loading, subscribe to a call on one injected repository, switch to the main thread,
 * and route the outcome into one MutableLiveData that screens read through its getter. Several
 * holders are shared by more than one request, so an observer sees whichever response arrived
 * last. A few flows chain steps: syncProfile also rewrites the local profile, requestNewId saves
 * the profile and the new id before posting, and loadNewIdFee either reads a cached fee or
 * fetches, adjusts and caches it. The open methods only build Intents with extras or URIs and
 * start the target screens.
 */
package org.ixribex.newpay.android.viewmodels.communitynode;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.HashMap;

import org.ixribex.newpay.android.AppConfig;
import org.ixribex.newpay.android.components.StateCodeActivity;
import org.ixribex.newpay.android.data.interact.AccountRepository;
import org.ixribex.newpay.android.data.interact.GasEstimateInteract;
import org.ixribex.newpay.android.data.interact.NodeInteract;
import org.ixribex.newpay.android.data.interact.TransactionInteract;
import org.ixribex.newpay.android.data.entity.common.GasSettings;
import org.ixribex.newpay.android.data.entity.common.Wallet;
import org.ixribex.newpay.android.data.entity.request.BecomeCandidateParams;
import org.ixribex.newpay.android.data.entity.request.ChangeLockedParams;
import org.ixribex.newpay.android.data.entity.request.CommunityNodeProfileParams;
import org.ixribex.newpay.android.data.entity.request.QuitCandidateParams;
import org.ixribex.newpay.android.data.entity.request.RequestNewidParams;
import org.ixribex.newpay.android.data.entity.request.UpdateNodeInfoParams;
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.Faucet;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.entity.response.NodeCondition;
import org.ixribex.newpay.android.data.entity.response.NodeListResponse;
import org.ixribex.newpay.android.data.entity.response.NodeProfileResponse;
import org.ixribex.newpay.android.data.entity.response.NodeRankHistory;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.data.entity.response.StakingHistory;
import org.ixribex.newpay.android.data.entity.response.UserVotedInfo;
import org.ixribex.newpay.android.data.entity.response.VoteCondition;
import org.ixribex.newpay.android.data.repository.WalletRepository;
import org.ixribex.newpay.android.data.service.ProfileStorage;
import org.ixribex.newpay.android.data.session.ProfileHolder;
import org.ixribex.newpay.android.navigation.ActivityNavigator;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.utils.LogUtils;
import org.ixribex.newpay.android.utils.ResourceUtils;
import org.ixribex.newpay.android.viewmodels.BaseViewModel;
import org.ixribex.newpay.android.views.account.LockedDetailActivity;
import org.ixribex.newpay.android.views.base.ConfirmActivity;
import org.ixribex.newpay.android.views.communitynode.ApplyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.ChangeLockedActivity;
import org.ixribex.newpay.android.views.communitynode.ChangeVoteActionActivity;
import org.ixribex.newpay.android.views.communitynode.CommunityNodeDetailActivity;
import org.ixribex.newpay.android.views.communitynode.MyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.MyVoteListActivity;
import org.ixribex.newpay.android.views.communitynode.ReApplyCommunityNodeActivity;
import org.ixribex.newpay.android.views.communitynode.UnLockConfirmActivity;
import org.ixribex.newpay.android.views.communitynode.VoteActionActivity;
import org.ixribex.newpay.android.views.intro.WebViewActivity;
import org.ixribex.newpay.android.views.user.CreateNewIdActivity;
import org.web3j.crypto.Sign;
import org.web3j.protocol.core.methods.request.Transaction;

/**
 * Holds the state for the community-node, voting, locking and new-id screens. Every request
 * follows the same pattern: set progress, run the repository call, observe on the main thread,
 * then post either the result to its LiveData or the Throwable to error. loading and
 * error come from BaseViewModel.
 */
public class CommunityNodeViewModel extends BaseViewModel {

    /**
     * Supplies the current address and name resolution, stores the new id per address, and holds
     * the cached new-id fee and contract address that loadNewIdFee reads and fills.
     */
    private WalletRepository walletRepository;
    /**
     * Handles every node, vote, staking-history and locked-amount request; its streams are
     * subscribed directly in the request methods below.
     */
    private NodeInteract nodeApi;
    /**
     * Signs transactions and messages, and builds the key map for createSignedMap; nothing it
     * returns is cached in this class.
     */
    private TransactionInteract signingApi;
    /**
     * Used only by estimateGas.
     */
    private GasEstimateInteract gasApi;
    /**
     * Local profile store: fetchProfile reads from it, syncProfile writes the remote copy into it,
     * and requestNewId saves the newly issued profile to it.
     */
    private ProfileStorage profileService;
    /**
     * Set by fetchNodeCondition and disposed in onCleared.
     */
    private Disposable disposable;
    /**
     * Remote new-id service. It provides asset info, the remote profile for syncProfile, id
     * checks, id requests and the fee condition.
     */
    private AccountRepository newIdApi;
    /**
     * Tag for the Log and LogUtils calls, mainly in the handlers that only log and never post to
     * error.
     */
    private String logTag = "CommunityNodeViewModel";

    /**
     * Each of the six collaborators is stored as given, with no null check; a null one fails only
     * when a method that uses it runs. Nothing is called during construction.
     */
    public CommunityNodeViewModel(NodeInteract nodeApi, WalletRepository walletRepository
            , AccountRepository newIdApi
            , ProfileStorage profileService, TransactionInteract signingApi, GasEstimateInteract gasApi) {
        this.nodeApi = nodeApi;
        this.walletRepository = walletRepository;
        this.newIdApi = newIdApi;
        this.profileService = profileService;
        this.signingApi = signingApi;
        this.gasApi = gasApi;
    }

    /**
     * Filled only by loadWalletAddress, synchronously from the repository.
     */
    private MutableLiveData<String> walletAddress = new MutableLiveData<>();
    private MutableLiveData<NodeCondition> nodeCondition = new MutableLiveData<>();
    /**
     * Holds the local profile read by fetchProfile; the synced or newly issued profile goes to
     * updatedProfile instead.
     */
    private MutableLiveData<ProfileInfo> profileInfo = new MutableLiveData<>();
    /**
     * Only profile fetch errors go to this holder. Every other request reports its failure through
     * error.
     */
    private MutableLiveData<Throwable> profileError = new MutableLiveData<>();
    /**
     * Shared by syncProfile and requestNewId, so an observer cannot tell from the value alone
     * which flow posted it.
     */
    private MutableLiveData<ProfileInfo> updatedProfile = new MutableLiveData<>();
    private MutableLiveData<GasSettings> gasSettings = new MutableLiveData<>();
    private MutableLiveData<String> signedTransaction = new MutableLiveData<>();
    /**
     * Result of signMessageWithKey. It is kept apart from signature, which signMessage fills, so
     * the two signing paths can be observed separately.
     */
    private MutableLiveData<Sign.SignatureData> messageSignature = new MutableLiveData<>();
    private MutableLiveData<Sign.SignatureData> signature = new MutableLiveData<>();
    /**
     * Posted by both becomeCandidate and reapplyCandidate.
     */
    private MutableLiveData<BaseResponse> candidateResult = new MutableLiveData<>();
    private MutableLiveData<NodeListResponse> nodeList = new MutableLiveData<>();
    private MutableLiveData<RoundInfo> roundInfo = new MutableLiveData<>();
    private MutableLiveData<NodeProfileResponse> nodeProfileResponse = new MutableLiveData<>();
    private MutableLiveData<NodeRankHistory> rankHistory = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> updateNodeInfoResult = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> quitCandidateResult = new MutableLiveData<>();
    private MutableLiveData<VoteCondition> voteCondition = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> voteResult = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> unvoteResult = new MutableLiveData<>();
    private MutableLiveData<BaseResponse> changeVoteResult = new MutableLiveData<>();
    /**
     * Shared by fetchStakingHistory, fetchNodeStakingHistory and fetchStakingRecords. Whichever
     * response arrives last replaces the value, so a screen that runs two of them at once cannot
     * tell the results apart.
     */
    private MutableLiveData<StakingHistory> stakingHistory = new MutableLiveData<>();
    private MutableLiveData<UserVotedInfo> userVotedInfo = new MutableLiveData<>();
    private MutableLiveData<AssetInfo> assetInfo = new MutableLiveData<>();
    /**
     * Filled synchronously by resolveName and resolveValue, which post the same repository lookup.
     */
    private MutableLiveData<String> resolvedValue = new MutableLiveData<>();
    /**
     * Comes from checkVote; checkNewId posts to newIdCheckResult even though both carry a Checkid.
     */
    private MutableLiveData<Checkid> checkIdResult = new MutableLiveData<>();
    private MutableLiveData<Checkid> newIdCheckResult = new MutableLiveData<>();
    /**
     * Holds the map built by createSignedMap.
     */
    private MutableLiveData<HashMap<String, String>> resultMap = new MutableLiveData<>();
    private MutableLiveData<Faucet> faucetResult = new MutableLiveData<>();
    /**
     * Fee text, either read from the repository cache or fetched and adjusted in loadNewIdFee.
     */
    private MutableLiveData<String> newIdFee = new MutableLiveData<>();
    /**
     * Shared by the four locked-amount calls: addNodeLocked, reduceNodeLocked, addVoteLocked and
     * reduceVoteLocked.
     */
    private MutableLiveData<BaseResponse> changeLockedResult = new MutableLiveData<>();

    /**
     * Exposes the loading holder that most requests toggle. postValue keeps only the last value
     * posted before the main thread runs, so a fast true followed by false can reach observers as
     * false alone.
     */
    public LiveData<Boolean> getProgress() {
        return loading;
    }

    /**
     * Shared failure channel for most requests; getError below returns a different holder.
     */
    public LiveData<Throwable> getRequestError() {
        return error;
    }

    public LiveData<String> getWalletAddress() {
        return walletAddress;
    }

    public LiveData<NodeCondition> getNodeCondition() {
        return nodeCondition;
    }

    public LiveData<ProfileInfo> getProfileInfo() {
        return profileInfo;
    }

    /**
     * Despite its name, this returns profileError, which only fetchProfile fills. General request
     * failures are read through getRequestError.
     */
    public LiveData<Throwable> getError() {
        return profileError;
    }

    public LiveData<ProfileInfo> getUpdatedProfile() {
        return updatedProfile;
    }

    public LiveData<GasSettings> getGasSettings() {
        return gasSettings;
    }

    public LiveData<String> getSignedTransaction() {
        return signedTransaction;
    }

    public LiveData<Sign.SignatureData> getMessageSignature() {
        return messageSignature;
    }

    public LiveData<Sign.SignatureData> getSignature() {
        return signature;
    }

    public LiveData<BaseResponse> getCandidateResult() {
        return candidateResult;
    }

    public LiveData<NodeListResponse> getNodeList() {
        return nodeList;
    }

    public LiveData<RoundInfo> getRoundInfo() {
        return roundInfo;
    }

    public LiveData<NodeProfileResponse> getNodeProfileResponse() {
        return nodeProfileResponse;
    }

    public LiveData<NodeRankHistory> getRankHistory() {
        return rankHistory;
    }

    public LiveData<BaseResponse> getUpdateNodeInfoResult() {
        return updateNodeInfoResult;
    }

    public LiveData<BaseResponse> getQuitCandidateResult() {
        return quitCandidateResult;
    }

    public LiveData<VoteCondition> getVoteCondition() {
        return voteCondition;
    }

    public LiveData<BaseResponse> getVoteResult() {
        return voteResult;
    }

    public LiveData<BaseResponse> getUnvoteResult() {
        return unvoteResult;
    }

    public LiveData<BaseResponse> getChangeVoteResult() {
        return changeVoteResult;
    }

    public LiveData<StakingHistory> getStakingHistory() {
        return stakingHistory;
    }

    public LiveData<UserVotedInfo> getUserVotedInfo() {
        return userVotedInfo;
    }

    public LiveData<AssetInfo> getAssetInfo() {
        return assetInfo;
    }

    public LiveData<String> getResolvedValue() {
        return resolvedValue;
    }

    public LiveData<Checkid> getCheckIdResult() {
        return checkIdResult;
    }

    public LiveData<Checkid> getNewIdCheckResult() {
        return newIdCheckResult;
    }

    public LiveData<HashMap<String, String>> getResultMap() {
        return resultMap;
    }

    public LiveData<String> getNewIdFee() {
        return newIdFee;
    }

    public LiveData<BaseResponse> getChangeLockedResult() {
        return changeLockedResult;
    }

    /**
     * Runs when the ViewModel is cleared. The BaseViewModel dispose helper then stops the
     * node-condition subscription if it is still running.
     */
    @Override
    public void onCleared() {
        super.onCleared();
        dispose(disposable);
    }

    /**
     * Shows progress, then asks nodeApi for the condition of nodeId. The result lands in
     * nodeCondition and any failure in error, and loading is reset first in both cases.
     */
    public void fetchNodeCondition(String nodeId) {
        loading.postValue(true);
        // The Disposable is kept so onCleared can cancel this request if the screen goes away
        // first; calling this method again overwrites the stored reference.
        disposable = nodeApi.getNodeCondition(nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNodeCondition, this::onNodeConditionError);
    }

    private void onNodeCondition(NodeCondition nodeCondition) throws Exception {
        loading.postValue(false);
        this.nodeCondition.postValue(nodeCondition);

    }

    private void onNodeConditionError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Reads the current address synchronously on the calling thread and posts it. There is no
     * stream here, so there is no progress toggle or error path.
     */
    public void loadWalletAddress() {
        walletAddress.postValue(walletRepository.getCurrentAddress());
    }

    /**
     * No progress indicator is set. Errors go to profileError rather than error.
     */
    public void fetchProfile(String address) {
        profileService.getProfile(address)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onProfileInfo, this::onProfileError);
    }

    /**
     * Posts the local profile exactly as stored; no remote data is merged here.
     */
    private void onProfileInfo(ProfileInfo info) throws Exception {
        profileInfo.postValue(info);
    }

    private void onProfileError(Throwable throwable) throws Exception {
        profileError.postValue(throwable);
    }

    /**
     * Asset info for the given params; the result goes to assetInfo and any failure to error.
     */
    public void fetchAssetInfo(RequestNewidParams requestNewidParams) {
        loading.postValue(true);
        newIdApi.getAssetInfo(requestNewidParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAssetInfo, this::onAssetInfoError);
    }

    private void onAssetInfo(AssetInfo assetInfo) throws Exception {
        loading.postValue(false);
        this.assetInfo.postValue(assetInfo);
    }

    private void onAssetInfoError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Estimates gas for the web3j Transaction request. The GasSettings result is read through
     * getGasSettings, and failures go to error.
     */
    public void estimateGas(Transaction t) {
        loading.postValue(true);
        gasApi.estimateGas(t)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onGasSettings, this::onGasSettingsError);
    }

    private void onGasSettings(GasSettings gasSettings) throws Exception {
        loading.postValue(false);
        this.gasSettings.postValue(gasSettings);
    }

    private void onGasSettingsError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Wraps from in a Wallet, which identifies the signing account, then signs a transfer of
     * subunitAmount to the to address with the given gas values, data and password. The signed
     * string goes to signedTransaction.
     */
    public void signTransaction(String from, String to, BigInteger subunitAmount,
                  BigInteger gasPrice, BigInteger gasLimit, byte[] data,
                  String password) {
        loading.postValue(true);
        Wallet wallet = new Wallet(from);
        signingApi.signTokenTransfer(wallet, to, subunitAmount, gasPrice, gasLimit, data, password)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTransactionSigned, this::onSignTransactionError);
    }

    private void onTransactionSigned(String signedTransaction) throws Exception {
        loading.postValue(false);
        this.signedTransaction.postValue(signedTransaction);
    }

    private void onSignTransactionError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Signs with pkHex directly instead of a stored account. No progress is shown, the message
     * text is logged first, and failures are only logged, so no error UI is triggered.
     */
    public void signMessageWithKey(String pkHex, String message) {
        LogUtils.d(logTag, message);
        signingApi.signHash(message, pkHex)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onMessageSigned, this::onSignMessageError);
    }

    /**
     * Posts without touching loading, matching signMessageWithKey, which never set it.
     */
    private void onMessageSigned(Sign.SignatureData signatureData) throws Exception {
        messageSignature.postValue(signatureData);
    }

    private void onSignMessageError(Throwable throwable) throws Exception {
        Log.e(logTag, "signMessageWithKey error:" + throwable.getMessage());
    }

    /**
     * Signs with the account stored for address. tag is passed to the repository along with the
     * message, in the order the repository expects (message, address, tag).
     */
    public void signMessage(String address, String message, String tag) {
        loading.postValue(true);
        signingApi.signPersonalMessage(message, address, tag)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignature, this::onSignatureError);
    }

    /**
     * Resets progress before posting, like the other handlers that pair with a
     * loading.postValue(true).
     */
    private void onSignature(Sign.SignatureData signatureData) throws Exception {
        loading.postValue(false);
        signature.postValue(signatureData);
    }

    private void onSignatureError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Submits a candidacy. Its response goes to candidateResult, the same holder that
     * reapplyCandidate uses.
     */
    public void becomeCandidate(BecomeCandidateParams requestParams) {
        loading.postValue(true);
        nodeApi.becomeCandidate(requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onBecomeCandidate, this::onBecomeCandidateError);
    }

    private void onBecomeCandidate(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        candidateResult.postValue(baseResponse);
    }

    private void onBecomeCandidateError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Uses sendBecomeCandidate rather than becomeCandidate, but reports through the same
     * candidateResult and error holders, so observers handle both flows the same way.
     */
    public void reapplyCandidate(BecomeCandidateParams requestParams) {
        loading.postValue(true);
        nodeApi.sendBecomeCandidate(requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReapplyCandidate, this::onReapplyCandidateError);
    }

    private void onReapplyCandidate(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        candidateResult.postValue(baseResponse);
    }

    private void onReapplyCandidateError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Fetches the remote profile for requestNewidParams, writes it into the local record for
     * info.address, then publishes it. After observeOn, doOnNext runs on the main thread before
     * onProfileSynced, but it only starts the local write. The remote profile is posted without
     * waiting for updateProfile to finish.
     */
    public void syncProfile(ProfileInfo info, RequestNewidParams requestNewidParams) {
        loading.postValue(true);
        newIdApi.fetchNewIdProfile(requestNewidParams)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(remote -> updateLocalProfile(info, remote))
                .subscribe(this::onProfileSynced, this::onSyncProfileError);
    }

    /**
     * Only the address of local is used; every other value comes from the remote profile. If local
     * is null, the dereference throws inside doOnNext, and RxJava passes that exception to
     * onSyncProfileError.
     */
    private void updateLocalProfile(ProfileInfo local, ProfileInfo from) throws Exception {
        // This inner stream has no observeOn, so its callbacks run on whatever thread
        // updateProfile emits on. Its errors never reach error.
        profileService.updateProfile(local.address, from)
                .subscribe(this::onLocalProfileUpdated, this::onLocalProfileUpdateError);
    }

    private void onLocalProfileUpdated(ProfileInfo profileInfo) throws Exception {
        Log.e(logTag, "Update success");
    }

    private void onLocalProfileUpdateError(Throwable throwable) throws Exception {
        Log.e(logTag, "Error:" + throwable.getMessage());
    }

    private void onProfileSynced(ProfileInfo info) throws Exception {
        loading.postValue(false);
        // The process-wide ProfileHolder is updated before the post, so any screen that reads the
        // holder already sees the remote profile when updatedProfile fires.
        ProfileHolder.getInstance().setProfile(info);
        updatedProfile.postValue(info);
    }

    private void onSyncProfileError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Loads one page of nodes and passes reload through to nodeApi unchanged. Each page replaces
     * the previous value in nodeList, so observers must append pages themselves.
     */
    public void fetchNodeList(int page, boolean reload) {
        loading.postValue(true);
        nodeApi.getNodeList(page, reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNodeList, this::onNodeListError);
    }

    private void onNodeList(NodeListResponse nodeListResponse) throws Exception {
        loading.postValue(false);
        this.nodeList.postValue(nodeListResponse);
    }

    private void onNodeListError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Does not toggle loading, so it leaves the progress indicator of any other running request
     * alone.
     */
    public void fetchRoundInfo(boolean reload) {
        nodeApi.getRoundInfo(-1, reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoundInfo, this::onRoundInfoError);
    }

    private void onRoundInfo(RoundInfo roundInfo) throws Exception {
        this.roundInfo.postValue(roundInfo);
    }

    /**
     * Round info errors are not sent to error, so no error UI is triggered for them.
     */
    private void onRoundInfoError(Throwable throwable) throws Exception {
        Log.e(logTag, "Get node round info:" + throwable.getMessage());
    }

    /**
     * Node profile for params, with reload passed through. The result goes to nodeProfileResponse
     * and any failure to error.
     */
    public void fetchNodeProfile(CommunityNodeProfileParams params, boolean reload) {
        loading.postValue(true);
        nodeApi.getNodeProfile(params, reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNodeProfile, this::onNodeProfileError);
    }

    private void onNodeProfile(NodeProfileResponse nodeProfileResponse) throws Exception {
        loading.postValue(false);
        this.nodeProfileResponse.postValue(nodeProfileResponse);
    }

    private void onNodeProfileError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * One page of rank history for nodeId; each page replaces the previous value in rankHistory.
     */
    public void fetchRankHistory(int page, String nodeId, boolean reload) {
        loading.postValue(true);
        nodeApi.getNodeRankHistory(page, nodeId, reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRankHistory, this::onRankHistoryError);
    }

    private void onRankHistory(NodeRankHistory nodeRankHistory) throws Exception {
        loading.postValue(false);
        this.rankHistory.postValue(nodeRankHistory);
    }

    private void onRankHistoryError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Sends the node info update. The response goes to updateNodeInfoResult, and its error handler
     * also logs.
     */
    public void updateNodeInfo(UpdateNodeInfoParams params) {
        loading.postValue(true);
        nodeApi.updateNodeInfo(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNodeInfoUpdated, this::onUpdateNodeInfoError);
    }

    private void onNodeInfoUpdated(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        updateNodeInfoResult.postValue(baseResponse);
    }

    /**
     * This failure is both logged and sent to error, unlike most handlers, which only
     * forward it.
     */
    private void onUpdateNodeInfoError(Throwable throwable) throws Exception {
        loading.postValue(false);
        Log.e(logTag, "Error:" + throwable.getMessage());
        error.postValue(throwable);
    }

    /**
     * Withdraws a candidacy. The response goes to quitCandidateResult, which no other request
     * shares.
     */
    public void quitCandidate(QuitCandidateParams requestParams) {
        loading.postValue(true);
        nodeApi.quitCandidate(requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onQuitCandidate, this::onQuitCandidateError);
    }

    private void onQuitCandidate(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        quitCandidateResult.postValue(baseResponse);
    }

    private void onQuitCandidateError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Vote condition for nodeId, which the vote screens read through getVoteCondition.
     */
    public void fetchVoteCondition(String nodeId) {
        loading.postValue(true);
        nodeApi.getVoteCondition(nodeId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVoteCondition, this::onVoteConditionError);
    }

    private void onVoteCondition(VoteCondition voteCondition) throws Exception {
        loading.postValue(false);
        this.voteCondition.postValue(voteCondition);

    }

    private void onVoteConditionError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Casts a vote. vote, unvote and changeVote each have their own result holder but share error.
     */
    public void vote(VoteParams requestParams) {
        loading.postValue(true);
        nodeApi.vote(requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onVote, this::onVoteError);
    }

    private void onVote(BaseResponse response) throws Exception {
        loading.postValue(false);
        voteResult.postValue(response);
    }

    private void onVoteError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Unvote goes through nodeApi.cancelVote, and its response is posted to unvoteResult.
     */
    public void unvote(VoteParams requestParams) {
        loading.postValue(true);
        nodeApi.cancelVote(requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUnvote, this::onUnvoteError);
    }

    private void onUnvote(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        unvoteResult.postValue(baseResponse);
    }

    private void onUnvoteError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Moves a vote through nodeApi.changeVote. The old and new node are whatever requestParams
     * carries.
     */
    public void changeVote(VoteParams requestParams) {
        loading.postValue(true);
        nodeApi.changeVote(requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onChangeVote, this::onChangeVoteError);
    }

    private void onChangeVote(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        changeVoteResult.postValue(baseResponse);
    }

    private void onChangeVoteError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * User staking history by address. It writes stakingHistory, which the node-level and
     * pending-records fetches also write.
     */
    public void fetchStakingHistory(int page, String address, boolean reload) {
        loading.postValue(true);
        nodeApi.getUserStakingHistory(page, address, reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStakingHistory, this::onStakingHistoryError);
    }

    private void onStakingHistory(StakingHistory stakingHistory) throws Exception {
        loading.postValue(false);
        this.stakingHistory.postValue(stakingHistory);
    }

    private void onStakingHistoryError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Same holder as fetchStakingHistory, but filled per nodeId through getStakingHistory.
     */
    public void fetchNodeStakingHistory(int page, String nodeId, boolean reload) {
        loading.postValue(true);
        nodeApi.getStakingHistory(page, nodeId, reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onNodeStakingHistory, this::onNodeStakingHistoryError);
    }

    private void onNodeStakingHistory(StakingHistory stakingHistory) throws Exception {
        loading.postValue(false);
        this.stakingHistory.postValue(stakingHistory);
    }

    private void onNodeStakingHistoryError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * One page of the votes cast from address, posted to userVotedInfo.
     */
    public void fetchUserVotedInfo(int page, String address, boolean reload) {
        loading.postValue(true);
        nodeApi.getUserVote(page, address, reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onUserVotedInfo, this::onUserVotedInfoError);
    }

    private void onUserVotedInfo(UserVotedInfo userVotedInfo) throws Exception {
        loading.postValue(false);
        this.userVotedInfo.postValue(userVotedInfo);
    }

    private void onUserVotedInfoError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }


    /**
     * Pending records come from getStakingPending and are also posted to stakingHistory.
     */
    public void fetchStakingRecords(int page, String address, boolean reload) {
        loading.postValue(true);
        nodeApi.getStakingPending(page, address, reload)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onStakingRecords, this::onStakingRecordsError);
    }

    private void onStakingRecords(StakingHistory stakingRecords) throws Exception {
        loading.postValue(false);
        stakingHistory.postValue(stakingRecords);
    }

    private void onStakingRecordsError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Runs the lookup on the calling thread and posts whatever it returns, including null.
     */
    public void resolveName(String name) {
        String resolvedAddress = walletRepository.resolveName(name);
        resolvedValue.postValue(resolvedAddress);
    }

    /**
     * Each open method starts its screen from context without FLAG_ACTIVITY_NEW_TASK, so on
     * Android context must be an Activity.
     */
    public void openCreateNewId(Context context) {
        Intent intent = new Intent(context, CreateNewIdActivity.class);
        context.startActivity(intent);
    }

    /**
     * The receiving screen must read EXTRA_LOCKED_TYPE as a String extra.
     */
    public void openLockedDetail(Context context, String typeName) {
        Intent intent = new Intent(context, LockedDetailActivity.class);
        intent.putExtra("EXTRA_LOCKED_TYPE", typeName);
        context.startActivity(intent);
    }

    public void openApplyCommunityNode(Context context) {
        Intent intent = new Intent(context, ApplyCommunityNodeActivity.class);
        context.startActivity(intent);
    }

    public void openCommunityNodeDetail(Context context) {
        Intent intent = new Intent(context, CommunityNodeDetailActivity.class);
        context.startActivity(intent);
    }

    /**
     * The node id goes under EXTRA_NODE_ID, the same key openVoteAction uses.
     */
    public void openReApplyCommunityNode(Context context, String nodeId) {
        Intent intent = new Intent(context, ReApplyCommunityNodeActivity.class);
        intent.putExtra("EXTRA_NODE_ID", nodeId);
        context.startActivity(intent);
    }

    public void openMyVoteList(Context context) {
        Intent intent = new Intent(context, MyVoteListActivity.class);
        context.startActivity(intent);
    }

    public void openMyCommunityNode(Context context) {
        Intent intent = new Intent(context, MyCommunityNodeActivity.class);
        context.startActivity(intent);
    }

    public void openVoteAction(Context context, String nodeId) {
        Intent intent = new Intent(context, VoteActionActivity.class);
        intent.putExtra("EXTRA_NODE_ID", nodeId);
        context.startActivity(intent);
    }

    /**
     * The two ids go under separate keys, so the order of the putExtra calls does not matter; the
     * receiver tells them apart by key alone.
     */
    public void openChangeVoteAction(Context context, String oldNodeId, String newNodeId) {
        Intent intent = new Intent(context, ChangeVoteActionActivity.class);
        intent.putExtra("EXTRA_NEW_NODE_ID", newNodeId);
        intent.putExtra("EXTRA_OLD_NODE_ID", oldNodeId);
        context.startActivity(intent);
    }

    /**
     * The result goes to checkIdResult, not newIdCheckResult.
     */
    public void checkVote(VoteParams requestParams) {
        loading.postValue(true);
        nodeApi.checkVote(requestParams)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCheckVote, this::onCheckVoteError);
    }

    private void onCheckVote(Checkid checkid) throws Exception {
        loading.postValue(false);
        checkIdResult.postValue(checkid);
    }

    private void onCheckVoteError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Uses the key constant from StateCodeActivity, so the sender and the receiver use the same
     * key.
     */
    public void openStateCode(Context context, String preferenceKey) {
        Intent intent = new Intent(context, StateCodeActivity.class);
        intent.putExtra(StateCodeActivity.EXTRA_STATE_CODE, preferenceKey);
        context.startActivity(intent);
    }

    /**
     * Title and content use the ConfirmActivity key constants for the same reason.
     */
    public void openConfirm(Context context, String title, String confirmText) {
        Intent intent = new Intent(context, ConfirmActivity.class);
        intent.putExtra(ConfirmActivity.EXTRA_CONFIRM_TITLE, title);
        intent.putExtra(ConfirmActivity.EXTRA_CONFIRM_CONTENT, confirmText);
        context.startActivity(intent);
    }

    /**
     * quitType is an int extra, so the receiver must read it with getIntExtra.
     */
    public void openUnLockConfirm(Context context, int quitType) {
        Intent intent = new Intent(context, UnLockConfirmActivity.class);
        intent.putExtra("EXTRA_QUIT_TYPE", quitType);
        context.startActivity(intent);
    }

    /**
     * Uses neither loading nor observeOn. Callbacks run on whatever thread checkNewId emits on,
     * which postValue accepts, and the progress indicator is left as it is.
     */
    public void checkNewId(String newId, boolean reload) {
        newIdApi.checkNewId(newId, reload)
                .subscribe(this::onNewIdChecked, this::onCheckNewIdError);
    }

    private void onNewIdChecked(Checkid checkid) throws Exception {
        newIdCheckResult.postValue(checkid);
    }

    private void onCheckNewIdError(Throwable throwable) throws Exception {
        error.postValue(throwable);
    }


    /**
     * Passes pkHex, message and sign to exportKeyMap and posts the resulting map to resultMap.
     */
    public void createSignedMap(String pkHex, String message, String sign) {
        loading.postValue(true);
        signingApi.exportKeyMap(pkHex, message, sign)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onSignedMap, this::onSignedMapError);
    }

    /**
     * The raw HashMap is posted as it is; generics are erased, so entry types are not checked at
     * this point.
     */
    private void onSignedMap(HashMap signedMap) throws Exception {
        loading.postValue(false);
        resultMap.postValue(signedMap);
    }

    private void onSignedMapError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * The chain requests a new id, stamps address onto the returned profile and saves it locally,
     * then stores the new id for address and posts the profile. After observeOn, the flatMap and
     * the final callbacks run on the main thread. A failure at any step, including the local save,
     * skips the remaining steps and goes to onRequestNewIdError.
     */
    public void requestNewId(String address, RequestNewidParams requestNewidParams) {
        loading.postValue(true);
        newIdApi.requestNewId(requestNewidParams)
                .observeOn(AndroidSchedulers.mainThread())
                .flatMap(profileInfo -> saveProfile(address, profileInfo))
                .subscribe(profileInfo -> onNewIdRequested(address, profileInfo), this::onRequestNewIdError);
    }

    /**
     * Overwrites address on the server's profile so the saved local record carries the wallet that
     * asked. The profile emitted by the save is what reaches onNewIdRequested.
     */
    private Observable<ProfileInfo> saveProfile(String address, ProfileInfo profileInfo) throws Exception {
        profileInfo.address = address;
        return profileService.saveProfile(profileInfo)
                .toObservable();
    }

    /**
     * The new id is saved for address before loading is reset and the profile is posted, so
     * observers of updatedProfile can already read the id from walletRepository.
     */
    private void onNewIdRequested(String address, ProfileInfo profileInfo) throws Exception {
        walletRepository.saveNewId(address, profileInfo.newid);
        loading.postValue(false);
        updatedProfile.postValue(profileInfo);
    }

    private void onRequestNewIdError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }


    /**
     * Same lookup and holder as resolveName, and it also runs synchronously on the calling thread.
     */
    public void resolveValue(String input) {
        this.resolvedValue.postValue(walletRepository.resolveName(input));
    }

    /**
     * Builds EXPLORER_URL/tx/txhash. appendEncodedPath adds the separating slashes but does no
     * encoding, so txhash is used verbatim and must already be valid in a URL path.
     */
    public void openTransactionInExplorer(Context context, String txhash) {
        Uri uri = Uri.parse(AppConfig.EXPLORER_URL).buildUpon()
                .appendEncodedPath("tx")
                .appendEncodedPath(txhash)
                .build();

        // Shown inside WebViewActivity, which receives the title and the built address under the
        // TITLE and URL keys.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("TITLE", "NewExplorer");
        intent.putExtra("URL", uri.toString());
        context.startActivity(intent);
    }

    /**
     * Uses the cached fee when present; TextUtils.isEmpty treats both null and empty as missing,
     * which triggers the fetch. On the fetch path the fee is adjusted first and cached second, so
     * the cache already includes the added unit and later calls post it unchanged.
     */
    public void loadNewIdFee() {
        if (TextUtils.isEmpty(walletRepository.getNewIdFee())) {
            newIdApi.getNewIdCondition()
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap(CommunityNodeViewModel::adjustFee)
                    .doOnNext(this::saveNewIdCondition)
                    .subscribe(this::onNewIdCondition, this::onNewIdConditionError);
        } else {
            // The cached path posts synchronously and never touches loading.
            newIdFee.postValue(walletRepository.getNewIdFee());
        }
    }


    // Adds one unit to the fee reported by the server
    private static ObservableSource<NewIdCondition> adjustFee(NewIdCondition newIdCondition) throws Exception {
        // new BigInteger throws if fee is not a plain integer string. That exception, raised
        // inside flatMap, goes to onNewIdConditionError, and nothing is cached.
        BigDecimal realFee = new BigDecimal(AmountUtils.fromWei(new BigInteger(newIdCondition.fee)));
        // The fee is handled as a BigDecimal here, so no digits are lost before formatting. For
        // example, if fromWei gives 2.5, the stored and shown fee is the formatted form of 3.5.
        newIdCondition.fee = AmountUtils.formatAmount(realFee.add(BigDecimal.ONE).toPlainString());
        // Observable.just is used because flatMap needs an ObservableSource; the same mutated
        // object is passed on.
        return Observable.just(newIdCondition);
    }

    /**
     * Caches the contract address and the adjusted fee. It runs before onNewIdCondition, so the
     * cache is filled by the time the fee is posted.
     */
    private void saveNewIdCondition(NewIdCondition newIdCondition) throws Exception {
        walletRepository.saveNewIdContractAddress(newIdCondition.contractAddress);
        walletRepository.saveNewIdFee(newIdCondition.fee);
    }

    private void onNewIdCondition(NewIdCondition newIdCondition) throws Exception {
        loading.postValue(false);
        newIdFee.postValue(newIdCondition.fee);
    }

    private void onNewIdConditionError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Raises a node's locked amount through increaseLocked. The response goes to
     * changeLockedResult, which all four locked-amount calls share.
     */
    public void addNodeLocked(ChangeLockedParams params) {
        loading.postValue(true);
        nodeApi.increaseLocked(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onIncreaseLocked, this::onIncreaseLockedError);
    }

    private void onIncreaseLocked(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        changeLockedResult.postValue(baseResponse);
    }

    private void onIncreaseLockedError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * Lowers a node's locked amount through decreaseLocked and reports through the same shared
     * holder.
     */
    public void reduceNodeLocked(ChangeLockedParams params) {
        loading.postValue(true);
        nodeApi.decreaseLocked(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onDecreaseLocked, this::onDecreaseLockedError);
    }

    private void onDecreaseLocked(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        changeLockedResult.postValue(baseResponse);
    }

    private void onDecreaseLockedError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * The vote-side increase goes through nodeApi.changeLocked.
     */
    public void addVoteLocked(ChangeLockedParams params) {
        loading.postValue(true);
        nodeApi.changeLocked(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAddVoteLocked, this::onAddVoteLockedError);
    }

    private void onAddVoteLockedError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    private void onAddVoteLocked(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        changeLockedResult.postValue(baseResponse);
    }

    /**
     * The vote-side decrease goes through nodeApi.resetLocked and also posts to
     * changeLockedResult.
     */
    public void reduceVoteLocked(ChangeLockedParams params) {
        loading.postValue(true);
        nodeApi.resetLocked(params)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onReduceVoteLocked, this::onReduceVoteLockedError);
    }

    private void onReduceVoteLocked(BaseResponse baseResponse) throws Exception {
        loading.postValue(false);
        changeLockedResult.postValue(baseResponse);
    }

    private void onReduceVoteLockedError(Throwable throwable) throws Exception {
        loading.postValue(false);
        error.postValue(throwable);
    }

    /**
     * ACTION_VIEW hands the URI to whichever app handles it, and startActivity throws
     * ActivityNotFoundException if no app does.
     */
    public void openUrl(Context context, String value) {
        Uri path = Uri.parse(ResourceUtils.getUrl(value));
        Intent myIntent = new Intent(Intent.ACTION_VIEW, path);
        context.startActivity(myIntent);
    }

    /**
     * Opens the fixed proposals page outside the app through ACTION_VIEW, unlike
     * openTransactionInExplorer, which stays inside WebViewActivity.
     */
    public void openProposals(Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.project.example/proposals/"));
        context.startActivity(intent);
    }

    /**
     * type is an int extra under CHANGE_LOCKED_TYPE, so the receiver must read it with
     * getIntExtra.
     */
    public void openChangeLocked(Context context, int type) {
        Intent intent = new Intent(context, ChangeLockedActivity.class);
        intent.putExtra("CHANGE_LOCKED_TYPE", type);
        context.startActivity(intent);
    }

    /**
     * Home navigation is left to ActivityNavigator, with false passed as its flag; no extras are
     * added here.
     */
    public void openHome(Context context) {
        new ActivityNavigator().open(context, false);
    }
}
