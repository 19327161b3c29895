/*
 * Passes node candidacy, voting, locked-amount and node or staking queries through to ApiService.
 * Each method forwards its arguments unchanged to one ApiService call and returns that Observable
 * as is, adding no scheduling, caching or error handling of its own, so thread choice and retries
 * belong to the caller. Query methods take a page or round and a needCache flag that go straight
 * through; write methods take a params object the caller has already filled in.
 */
package org.ixribex.newpay.android.data.interact;

import io.reactivex.Observable;

import org.ixribex.newpay.android.data.entity.request.BecomeCandidateParams;
import org.ixribex.newpay.android.data.entity.request.ChangeLockedParams;
import org.ixribex.newpay.android.data.entity.request.CommunityNodeProfileParams;
import org.ixribex.newpay.android.data.entity.request.QuitCandidateParams;
import org.ixribex.newpay.android.data.entity.request.UpdateNodeInfoParams;
import org.ixribex.newpay.android.data.entity.request.VoteParams;
import org.ixribex.newpay.android.data.entity.response.BaseResponse;
import org.ixribex.newpay.android.data.entity.response.Checkid;
import org.ixribex.newpay.android.data.entity.response.NodeCondition;
import org.ixribex.newpay.android.data.entity.response.NodeListResponse;
import org.ixribex.newpay.android.data.entity.response.NodeProfileResponse;
import org.ixribex.newpay.android.data.entity.response.NodeRankHistory;
import org.ixribex.newpay.android.data.entity.response.RoundInfo;
import org.ixribex.newpay.android.data.entity.response.StakingHistory;
import org.ixribex.newpay.android.data.entity.response.UserVotedInfo;
import org.ixribex.newpay.android.data.entity.response.VoteCondition;
import org.ixribex.newpay.android.data.service.ApiService;

public class NodeInteract {

    private ApiService nodeService;

    public NodeInteract(ApiService nodeService) {
        this.nodeService = nodeService;
    }

    /**
     * getNodeCondition and getVoteCondition take only an address and no needCache flag, so whether
     * their results are cached is decided entirely inside ApiService.
     */
    public Observable<NodeCondition> getNodeCondition(String address) {
        return nodeService.fetchNodeCondition(address);
    }

    public Observable<VoteCondition> getVoteCondition(String address) {
        return nodeService.fetchVoteCondition(address);
    }

    public Observable<BaseResponse> becomeCandidate(BecomeCandidateParams request) {
        return nodeService.becomeCandidate(request);
    }

    // Applies again after a quit (node/reapply/).
    public Observable<BaseResponse> sendBecomeCandidate(BecomeCandidateParams request) {
        return nodeService.unregisterCandidate(request);
    }

    /**
     * quitCandidate and updateNodeInfo send their params objects unchanged, so any check on what
     * the caller filled in must happen before these calls.
     */
    public Observable<BaseResponse> quitCandidate(QuitCandidateParams request) {
        return nodeService.quitCandidate(request);
    }

    public Observable<BaseResponse> updateNodeInfo(UpdateNodeInfoParams request) {
        return nodeService.updateNodeInfo(request);
    }

    /**
     * needCache is forwarded as ApiService's fromCache: true forces a fresh request.
     */
    public Observable<NodeProfileResponse> getNodeProfile(CommunityNodeProfileParams request, boolean needCache) {
        return nodeService.fetchNodeProfile(request, needCache);
    }

    /**
     * page and needCache go to ApiService unchanged; there is no range check here, so a zero or
     * negative page reaches fetchNodeList as given.
     */
    public Observable<NodeListResponse> getNodeList(int page, boolean needCache) {
        return nodeService.fetchNodeList(page, needCache);
    }

    public Observable<RoundInfo> getRoundInfo(int round, boolean needCache) {
        return nodeService.fetchRoundInfo(round, needCache);
    }

    /**
     * A page of the votes of the NewID.
     */
    public Observable<UserVotedInfo> getUserVote(int page, String newid, boolean needCache) {
        return nodeService.fetchUserVotes(page, newid, needCache);
    }

    // The node's staking records (node/staking/list/).
    public Observable<StakingHistory> getStakingHistory(int page, String nodeId,  boolean needCache) {
        return nodeService.fetchNodeStakingHistory(page, nodeId, needCache);
    }

    /**
     * The NewID's vote stakes not yet released (vote/user/staking/pending/).
     */
    public Observable<StakingHistory> getStakingPending(int page, String newid,  boolean needCache) {
        return nodeService.fetchPendingStaking(page, newid, needCache);
    }

    /**
     * Takes a nodeId, as getStakingHistory does, while getUserVote, getStakingPending and
     * getUserStakingHistory take a NewID. Passing the wrong kind of identifier sends it to the
     * server unchanged.
     */
    public Observable<NodeRankHistory> getNodeRankHistory(int page, String nodeId,  boolean needCache) {
        return nodeService.fetchNodeRankHistory(page, nodeId, needCache);
    }

    /**
     * Vote, cancel and change calls share VoteParams; which action happens depends only on the
     * method called: vote/vote/, vote/change/ (ApiService.cancelVote) and vote/quit/.
     */
    public Observable<BaseResponse> vote(VoteParams request) {
        return nodeService.revokeVote(request);
    }

    public Observable<BaseResponse> cancelVote(VoteParams request) {
        return nodeService.cancelVote(request);
    }

    public Observable<BaseResponse> changeVote(VoteParams request) {
        return nodeService.revokeVoteAlt(request);
    }

    /**
     * Unlike the other VoteParams calls, this one returns a Checkid rather than a BaseResponse.
     */
    public Observable<Checkid> checkVote(VoteParams request) {
        return nodeService.checkNodeId(request);
    }

    /**
     * The four locked-amount calls share ChangeLockedParams; the method chosen selects the
     * endpoint: add to a vote, add to a node, reduce a node, reduce a vote.
     */
    public Observable<BaseResponse> changeLocked(ChangeLockedParams request) {
        return nodeService.unlockAssets(request);
    }

    public Observable<BaseResponse> increaseLocked(ChangeLockedParams request) {
        return nodeService.lockAssets(request);
    }

    public Observable<BaseResponse> decreaseLocked(ChangeLockedParams request) {
        return nodeService.relockAssets(request);
    }

    public Observable<BaseResponse> resetLocked(ChangeLockedParams request) {
        return nodeService.unlockAssetsAlt(request);
    }

    /**
     * Unlike getStakingHistory, this fetches the NewID's vote staking records
     * (vote/user/staking/list/).
     */
    public Observable<StakingHistory> getUserStakingHistory(int page, String newid,  boolean needCache) {
        return nodeService.fetchStakingHistory(page, newid, needCache);
    }
}
