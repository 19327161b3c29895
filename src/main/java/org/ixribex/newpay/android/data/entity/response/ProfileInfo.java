package org.ixribex.newpay.android.data.entity.response;

import com.google.gson.annotations.SerializedName;

/**
 * Gson-bound NewID profile, as returned by the backend and as kept locally for the wallet at
 * address. accessKey is the NewID's signing key (hex). Node fields describe the node the user
 * votes for (vote*) and the node the user runs as a candidate (candidate*); statuses are codes
 * such as -2 (pending) and 3, ranks are plain numbers.
 */
public class ProfileInfo {

    @SerializedName("newid")
    public String newid;
    @SerializedName("address")
    public String address;
    @SerializedName("name")
    public String name;
    @SerializedName("avatar")
    public String avatarPath;
    @SerializedName("country_code")
    public String countryCode;
    @SerializedName("cellphone")
    public String cellphone;
    @SerializedName("invite_code")
    public String inviteCode;
    @SerializedName("access_key")
    public String accessKey;

    @SerializedName("vote_node_id")
    public String voteNodeId;
    @SerializedName("vote_status")
    public int voteStatus;
    @SerializedName("vote_rank")
    public int voteRank;
    @SerializedName("can_vote_change")
    public boolean canVoteChange;
    @SerializedName("can_vote_add")
    public boolean canVoteAdd;

    @SerializedName("candidate_node_id")
    public String candidateNodeId;
    @SerializedName("candidate_status")
    public int candidateStatus;
    @SerializedName("candidate_rank")
    public int candidateRank;
    @SerializedName("can_candidate_add")
    public boolean canCandidateAdd;

    /**
     * True while a voting round is being counted, when locked amounts cannot be added to.
     */
    @SerializedName("is_in_counting")
    public boolean isInCounting;

    /**
     * Copies a newer profile into this one, so every holder of this object sees the new values.
     * A null text field in the newer profile keeps the current value (a profile from the server
     * does not carry the local accessKey, for one); numbers and flags are always copied.
     */
    public void updateProfile(ProfileInfo other) {
        if (other == null || other == this) return;

        if (other.newid != null) newid = other.newid;
        if (other.address != null) address = other.address;
        if (other.name != null) name = other.name;
        if (other.avatarPath != null) avatarPath = other.avatarPath;
        if (other.countryCode != null) countryCode = other.countryCode;
        if (other.cellphone != null) cellphone = other.cellphone;
        if (other.inviteCode != null) inviteCode = other.inviteCode;
        if (other.accessKey != null) accessKey = other.accessKey;

        voteNodeId = other.voteNodeId;
        voteStatus = other.voteStatus;
        voteRank = other.voteRank;
        canVoteChange = other.canVoteChange;
        canVoteAdd = other.canVoteAdd;

        candidateNodeId = other.candidateNodeId;
        candidateStatus = other.candidateStatus;
        candidateRank = other.candidateRank;
        canCandidateAdd = other.canCandidateAdd;

        isInCounting = other.isInCounting;
    }

    /**
     * Leaves out accessKey, which is a signing key.
     */
    @Override
    public String toString() {
        return "ProfileInfo{" +
                "newid='" + newid + '\'' +
                ", address='" + address + '\'' +
                ", name='" + name + '\'' +
                ", avatarPath='" + avatarPath + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", inviteCode='" + inviteCode + '\'' +
                ", voteNodeId='" + voteNodeId + '\'' +
                ", voteStatus=" + voteStatus +
                ", voteRank=" + voteRank +
                ", canVoteChange=" + canVoteChange +
                ", canVoteAdd=" + canVoteAdd +
                ", candidateNodeId='" + candidateNodeId + '\'' +
                ", candidateStatus=" + candidateStatus +
                ", candidateRank=" + candidateRank +
                ", canCandidateAdd=" + canCandidateAdd +
                ", isInCounting=" + isInCounting +
                '}';
    }
}
