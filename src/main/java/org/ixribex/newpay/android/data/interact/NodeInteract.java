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

/**
 * Thin pass-through to ApiService for node, vote and staking calls; it adds no logic of its own.
 */
public class NodeInteract {

    private ApiService nodeService;

    public NodeInteract(ApiService nodeService) {
        this.nodeService = nodeService;
    }

    public Observable<NodeCondition> getNodeCondition(String address) {
        return nodeService.getNodeCondition(address);
    }

    public Observable<VoteCondition> getVoteCondition(String address) {
        return nodeService.getVoteCondition(address);
    }

    public Observable<BaseResponse> becomeCandidate(BecomeCandidateParams request) {
        return nodeService.becomeCandidate(request);
    }

    public Observable<BaseResponse> sendBecomeCandidate(BecomeCandidateParams request) {
        return nodeService.sendBecomeCandidate(request);
    }

    public Observable<BaseResponse> quitCandidate(QuitCandidateParams request) {
        return nodeService.quitCandidate(request);
    }

    public Observable<BaseResponse> updateNodeInfo(UpdateNodeInfoParams request) {
        return nodeService.updateNodeInfo(request);
    }

    /**
     * needCache is forwarded as is; whether a cached value may be used is decided by ApiService.
     */
    public Observable<NodeProfileResponse> getNodeProfile(CommunityNodeProfileParams request, boolean needCache) {
        return nodeService.getNodeProfile(request, needCache);
    }

    /**
     * The page value is passed straight through, so paging rules and the first page's number are
     * set by the service.
     */
    public Observable<NodeListResponse> getNodeList(int page, boolean needCache) {
        return nodeService.getNodeList(page, needCache);
    }

    public Observable<RoundInfo> getRoundInfo(int round, boolean needCache) {
        return nodeService.getRoundInfo(round, needCache);
    }

    /**
     * Results are scoped by both round and nodeId.
     */
    public Observable<UserVotedInfo> getUserVote(int round, String nodeId, boolean needCache) {
        return nodeService.getUserVote(round, nodeId, needCache);
    }

    public Observable<StakingHistory> getStakingHistory(int page, String nodeId,  boolean needCache) {
        return nodeService.getStakingHistory(page, nodeId, needCache);
    }

    /**
     * Takes a round where the history methods take a page, although both are passed as int.
     */
    public Observable<StakingHistory> getStakingPending(int round, String nodeId,  boolean needCache) {
        return nodeService.getStakingPending(round, nodeId, needCache);
    }

    public Observable<NodeRankHistory> getNodeRankHistory(int page, String nodeId,  boolean needCache) {
        return nodeService.getNodeRankHistory(page, nodeId, needCache);
    }

    /**
     * Vote, cancel and change calls share VoteParams; which action happens depends only on the
     * method called.
     */
    public Observable<BaseResponse> vote(VoteParams request) {
        return nodeService.vote(request);
    }

    public Observable<BaseResponse> cancelVote(VoteParams request) {
        return nodeService.cancelVote(request);
    }

    public Observable<BaseResponse> changeVote(VoteParams request) {
        return nodeService.changeVote(request);
    }

    /**
     * Returns Checkid instead of BaseResponse, so callers read a check result, not a plain status.
     */
    public Observable<Checkid> checkVote(VoteParams request) {
        return nodeService.checkVote(request);
    }

    /**
     * The four locked-amount calls share ChangeLockedParams; the method chosen selects the
     * endpoint.
     */
    public Observable<BaseResponse> changeLocked(ChangeLockedParams request) {
        return nodeService.changeLocked(request);
    }

    public Observable<BaseResponse> increaseLocked(ChangeLockedParams request) {
        return nodeService.increaseLocked(request);
    }

    public Observable<BaseResponse> decreaseLocked(ChangeLockedParams request) {
        return nodeService.decreaseLocked(request);
    }

    public Observable<BaseResponse> resetLocked(ChangeLockedParams request) {
        return nodeService.resetLocked(request);
    }

    /**
     * Unlike getStakingHistory, this fetches the user's staking history for the node.
     */
    public Observable<StakingHistory> getUserStakingHistory(int page, String nodeId,  boolean needCache) {
        return nodeService.getUserStakingHistory(page, nodeId, needCache);
    }
}
