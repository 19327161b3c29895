/*
 * Pairs a ProfileInfo with two flags, all set once in the constructor; the fields stay public and
 * can be changed afterwards.
 */
package org.ixribex.newpay.android.data.entity.common;

import org.ixribex.newpay.android.data.entity.response.ProfileInfo;

public class NodeCard {

    public boolean isMe;
    public boolean hasNewid;
    public ProfileInfo profileInfo;

    public NodeCard(boolean isMe, boolean hasNewid, ProfileInfo profileInfo) {
        this.isMe = isMe;
        this.hasNewid = hasNewid;
        this.profileInfo = profileInfo;
    }
}
