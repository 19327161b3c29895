/*
 * Declares the RxCache providers that sit in front of the app's remote calls, one method per
 * cached response. Each call hands in the network Observable as the loader. RxCache returns a
 * stored copy while it is younger than the three seconds every @LifeCache here sets, and otherwise
 * subscribes to the loader and stores the result. The @ProviderKey string names the stored
 * records, a DynamicKey or DynamicKeyGroup argument splits one provider into separate entries, and
 * the Evict argument decides whether the current entry is dropped before reading. Methods that
 * return Reply also report where the data came from.
 */
package org.ixribex.newpay.android.data.cache;

import io.reactivex.Observable;
import io.rx_cache2.DynamicKey;
import io.rx_cache2.DynamicKeyGroup;
import io.rx_cache2.EvictDynamicKey;
import io.rx_cache2.EvictDynamicKeyGroup;
import io.rx_cache2.EvictProvider;
import io.rx_cache2.LifeCache;
import io.rx_cache2.ProviderKey;
import io.rx_cache2.Reply;

import java.util.concurrent.TimeUnit;

import org.ixribex.newpay.android.data.entity.common.DAppProfile;
import org.ixribex.newpay.android.data.entity.common.NewQueryResponse;
import org.ixribex.newpay.android.data.entity.common.TransactionResponse;
import org.ixribex.newpay.android.data.entity.hepnode.DAppProfile2;
import org.ixribex.newpay.android.data.entity.response.Announcement;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.DAppList;
import org.ixribex.newpay.android.data.entity.response.DEXInfo;
import org.ixribex.newpay.android.data.entity.response.GlobalNewForce;
import org.ixribex.newpay.android.data.entity.response.MarketToken;
import org.ixribex.newpay.android.data.entity.response.MiningSummary;
import org.ixribex.newpay.android.data.entity.response.NewIdCondition;
import org.ixribex.newpay.android.data.entity.response.NodeCondition;
import org.ixribex.newpay.android.data.entity.response.NodeListResponse;
import org.ixribex.newpay.android.data.entity.response.NodeProfileResponse;
import org.ixribex.newpay.android.data.entity.response.NodeRankHistory;
import org.ixribex.newpay.android.data.entity.response.PocketDetail;
import org.ixribex.newpay.android.data.entity.response.PocketGiveRecords;
import org.ixribex.newpay.android.data.entity.response.PocketReceiveRecords;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RedPocketCondition;
import org.ixribex.newpay.android.data.entity.response.RewardNewForceHistory;
import org.ixribex.newpay.android.data.entity.response.RewardTokenHistory;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.data.entity.response.StakingHistory;
import org.ixribex.newpay.android.data.entity.response.UserVotedInfo;
import org.ixribex.newpay.android.data.entity.response.VoteCondition;

/**
 * RxCache builds the implementation from these signatures, so every method keeps one shape: the
 * loader Observable first, then an optional DynamicKey or DynamicKeyGroup, then the eviction
 * argument. With a three-second life, a call made 2 seconds after a load gets the stored copy,
 * while one made 4 seconds after it runs the loader again.
 */
public interface ApiCache {

    //***************************************Node Interface*******************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getNodeList")
    Observable<Reply<BaseResponse>> getNodeList(Observable<BaseResponse<NodeListResponse>> nodeListObservable, DynamicKey key, EvictDynamicKey evictDynamicKey);

    /**
     * Returns Observable<TransactionResponse> rather than a Reply, so callers get the data alone,
     * without knowing whether it came from memory, disk or the loader. The DynamicKeyGroup keys
     * the entry by key plus group, and EvictDynamicKeyGroup set to true drops only that one pair's
     * entry.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("fetchTransactions")
    Observable<TransactionResponse> fetchTransactions(Observable<TransactionResponse> transactions,
                                                      DynamicKeyGroup dynamicKey,
                                                      EvictDynamicKeyGroup evictDynamicKey);

    /**
     * Each txKey gets its own entry under transactionDetail, so looking up one transaction never
     * returns or evicts another's stored result; like fetchTransactions, it yields the bare
     * response rather than a Reply.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("transactionDetail")
    Observable<NewQueryResponse> findTransaction(Observable<NewQueryResponse> transactions,
                                                 DynamicKey txKey,
                                                 EvictDynamicKey evictDynamicKey);

    /**
     * Passing an EvictDynamicKey set to true drops only this key's entry before the read and
     * forces the loader to run; entries for other keys keep whatever lifetime they have left.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getAsset")
    Observable<Reply<BaseResponse>> getAsset(Observable<BaseResponse<AssetInfo>> assetInfoObservable,
                                             DynamicKey dynamicKey,
                                             EvictDynamicKey evictDynamicKey);

    //***************************************Node Interface*******************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("checkNodeId")
    Observable<Reply<BaseResponse>> checkNodeId(Observable<BaseResponse<Checkid>> checkIdObservable, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    /**
     * Node profiles are stored per DynamicKey, so a changed profile can stay visible for up to
     * three seconds unless the caller evicts that key.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getNodeProfile")
    Observable<Reply<BaseResponse>> getNodeProfile(Observable<BaseResponse<NodeProfileResponse>> nodeDetail, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    /**
     * This provider and getVoteCondition are separate providers, so evicting one leaves the
     * other's stored copy in place.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getNodeCondition")
    Observable<Reply<BaseResponse>> getNodeCondition(Observable<BaseResponse<NodeCondition>> nodeCondition, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getVoteCondition")
    Observable<Reply<BaseResponse>> getVoteCondition(Observable<BaseResponse<VoteCondition>> voteCondition, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    /**
     * Keyed by DynamicKey, the round number, so each round gets its own 3-second entry.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getRoundInfo")
    Observable<Reply<BaseResponse>> getRoundInfo(Observable<BaseResponse<RoundInfo>> roundInfo, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    /**
     * With a DynamicKeyGroup the entry is chosen by both key and group. Two calls that differ in
     * either part are cached and expired separately, and EvictDynamicKeyGroup clears only the
     * matching pair.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getUserVote")
    Observable<Reply<BaseResponse>> getUserVote(Observable<BaseResponse<UserVotedInfo>> userVote,
                                                DynamicKeyGroup key,
                                                EvictDynamicKeyGroup evictDynamicKeyGroup);

    /**
     * This provider, getUserStakingHistory and getStakingPending all carry StakingHistory data but
     * use distinct provider keys. Their records therefore never mix, even when the same key and
     * group values are passed.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getNodeStakingHistory")
    Observable<Reply<BaseResponse>> getNodeStakingHistory(Observable<BaseResponse<StakingHistory>> stakingHistoryObservable,
                                                          DynamicKeyGroup key,
                                                          EvictDynamicKeyGroup evictDynamicKeyGroup);

    /**
     * Rank history is split by key and group like the staking providers, and eviction clears only
     * the pair passed in.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getNodeRankHistory")
    Observable<Reply<BaseResponse>> getNodeRankHistory(Observable<BaseResponse<NodeRankHistory>> nodeRankHistoryObservable,
                                                          DynamicKeyGroup key,
                                                          EvictDynamicKeyGroup evictDynamicKeyGroup);

    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getUserStakingHistory")
    Observable<Reply<BaseResponse>> getUserStakingHistory(Observable<BaseResponse<StakingHistory>> userStakingHistoryObservable,
                                                          DynamicKeyGroup key,
                                                          EvictDynamicKeyGroup evictDynamicKeyGroup);

    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getStakingPending")
    Observable<Reply<BaseResponse>> getStakingPending(Observable<BaseResponse<StakingHistory>> userStakingPending,
                                                          DynamicKeyGroup key,
                                                          EvictDynamicKeyGroup evictDynamicKeyGroup);

    //***************************************Mining Interface*******************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getMiningSummary")
    Observable<Reply<BaseResponse>> getMiningSummary(Observable<BaseResponse<MiningSummary>> miningSummary, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getRewardNewForceHistory")
    Observable<Reply<BaseResponse>> getRewardNewForceHistory(Observable<BaseResponse<RewardNewForceHistory>> rewardNewForceHistoryObservable,
                                                             DynamicKeyGroup key,
                                                             EvictDynamicKeyGroup evictKey);

    /**
     * getRewardByRound and getRewardTokenHistory both hold RewardTokenHistory responses but under
     * different provider keys, so each keeps its own entries and its own eviction.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getRewardByRound")
    Observable<Reply<BaseResponse>> getRewardByRound(Observable<BaseResponse<RewardTokenHistory>> rewardTokenHistoryObservable,
                                                     DynamicKeyGroup key,
                                                     EvictDynamicKeyGroup evictKey);

    /**
     * With no dynamic key there is a single entry for the whole provider; an EvictProvider set to
     * true throws it away and reloads.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getGlobalNewForce")
    Observable<Reply<BaseResponse>> getGlobalNewForce(Observable<BaseResponse<GlobalNewForce>> globalNewForceObservable, EvictProvider evictKey);

    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getRewardTokenHistory")
    Observable<Reply<BaseResponse>> getRewardTokenHistory(Observable<BaseResponse<RewardTokenHistory>> rewardTokenHistoryObservable,
                                                          DynamicKeyGroup key,
                                                          EvictDynamicKeyGroup evictKey);

    //***************************************DApp Interface*******************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getDAppProfile")
    Observable<Reply<BaseResponse>> getDAppProfile(Observable<BaseResponse<DAppProfile>> observable, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    /**
     * Stored apart from getDAppProfile under its own key, although both are keyed by DynamicKey,
     * so evicting one profile form does not refresh the other.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getDAppProfile2")
    Observable<Reply<BaseResponse>> getDAppProfile2(Observable<BaseResponse<DAppProfile2>> observable, DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    /**
     * The provider key, not the method name, names the stored records. This method is getHepDapp
     * but its entries live under getDAppList, so renaming the method keeps them, while changing
     * the string starts a new, empty store.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getDAppList")
    Observable<Reply<BaseResponse>> getHepDapp(Observable<BaseResponse<DAppList>> observable,
                                               DynamicKey dynamicKey,
                                               EvictDynamicKey evictDynamicKey);

    /**
     * Entries are split by DynamicKeyGroup, but eviction is an EvictProvider. Passing true
     * therefore drops every key-and-group entry of getDAppLatest, not only the one requested.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getDAppLatest")
    Observable<Reply<BaseResponse>> getDAppLatest(Observable<BaseResponse<DAppList>> observable,
                                               DynamicKeyGroup dynamicKey,
                                               EvictProvider evictDynamicKey);

    ;
    /**
     * Keyed by DynamicKey with an EvictProvider as well, so an eviction clears the stored DEX info
     * for all keys at once.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getDexCondition")
    Observable<Reply<BaseResponse>> getDexCondition(Observable<BaseResponse<DEXInfo>> dexInfoObservable, DynamicKey key, EvictProvider evictDynamicKey);

    //***************************************RedPocket Interface*******************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getPocketDetail")
    Observable<Reply<BaseResponse>> getPocketDetail(Observable<BaseResponse<PocketDetail>> detailObservable, DynamicKeyGroup key, EvictDynamicKeyGroup evictKey);

    /**
     * Pocket detail, received records and give records are three separate providers, each split by
     * key and group; refreshing one list through its evict argument leaves the other two cached.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getPocketReceivedRecords")
    Observable<Reply<BaseResponse>> getPocketReceivedRecords(Observable<BaseResponse<PocketReceiveRecords>> records,
                                                             DynamicKeyGroup key,
                                                             EvictDynamicKeyGroup evictKey);

    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getPocketGiveRecords")
    Observable<Reply<BaseResponse>> getPocketGiveRecords(Observable<BaseResponse<PocketGiveRecords>> records,
                                                         DynamicKeyGroup key,
                                                         EvictDynamicKeyGroup evictKey);

    /**
     * A single entry with no key. This provider and the key-less announcement, NewID condition and
     * market token providers each hold one shared copy for every caller.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getRedPocketCondition")
    Observable<Reply<BaseResponse>> getRedPocketCondition(Observable<BaseResponse<RedPocketCondition>> conditionObservable,
                                                          EvictProvider evictKey);

    //************************************Announcement Interface****************************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getAnnouncement")
    Observable<Reply<BaseResponse>> getAnnouncement(Observable<BaseResponse<Announcement>> announcementObservable,
                                                          EvictProvider evictKey);

    //***************************************ProfileInfo Interface*******************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getProfileInfo")
    Observable<Reply<BaseResponse>> getProfileInfo(Observable<BaseResponse<ProfileInfo>> profileInfoObservable,
                                                                          DynamicKey dynamicKey, EvictDynamicKey evictDynamicKey);

    //***************************************Account Interface*******************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getNewIdCondition")
    Observable<Reply<BaseResponse>> getNewIdCondition(Observable<BaseResponse<NewIdCondition>> conditionObservable,
                                                            EvictProvider evictKey);

    /**
     * checkHasNewId and checkNodeId both return Checkid responses but use different provider keys,
     * so a result stored by one is never served by the other.
     */
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("checkHasNewId")
    Observable<Reply<BaseResponse>> checkHasNewId(Observable<BaseResponse<Checkid>> conditionObservable,
                                                             DynamicKey dynamicKey,EvictDynamicKey evictDynamicKey);

    //***************************************Token Interface*******************************************
    @LifeCache(duration = 3L, timeUnit = TimeUnit.SECONDS)
    @ProviderKey("getMarketToken")
    Observable<Reply<BaseResponse>> getMarketToken(Observable<BaseResponse<MarketToken>> marketTokenObservable,
                                                      EvictProvider evictKey);

}
