/*
 * Starts CommunityNodeListActivity with a plain explicit intent that carries no extras or flags;
 * unlike ActivityNavigator, it has no clear-stack option.
 */
package org.ixribex.newpay.android.navigation;

import android.content.Context;
import android.content.Intent;

import org.ixribex.newpay.android.views.communitynode.CommunityNodeListActivity;

/**
 * Opens the list of the community nodes.
 */
public class CommunityNavigator {

    public void openCommunity(Context context) {
        context.startActivity(new Intent(context, CommunityNodeListActivity.class));
    }
}
