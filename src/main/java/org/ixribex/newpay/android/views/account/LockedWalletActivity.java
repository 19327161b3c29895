/*
 * Lists the locked node, vote and pending totals and opens LockedDetailActivity for whichever row
 * is tapped. It has no view model. Its data arrives only as a sticky EventBus event while the
 * screen is between onStart and onStop. Each row passes its type string to the detail screen as
 * EXTRA_LOCKED_TYPE.
 */
package org.ixribex.newpay.android.views.account;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import java.math.BigInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.response.AssetInfo;
import org.ixribex.newpay.android.utils.AmountUtils;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

public class LockedWalletActivity extends BaseImplActivity {

    @BindView(R.id.voteLockedTextView)
    TextView voteLockedTextView;
    @BindView(R.id.voteLockedLayout)
    LinearLayout voteLockedLayout;
    @BindView(R.id.nodeLockedTextView)
    TextView nodeLockedTextView;
    @BindView(R.id.nodeLockedLayout)
    LinearLayout nodeLockedLayout;
    @BindView(R.id.pendingLockedTextView)
    TextView pendingLockedTextView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_locked_wallet;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Because the subscription is sticky, registering here at once delivers the last sticky
        // event posted, so the totals appear without waiting for a new post.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getTitleRes() {
        return  R.string.title_locked;
    }

    /**
     * Left empty on purpose, since all data for this screen comes from the event.
     */
    @Override
    protected void initViewModel() {

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Generic types are erased, so any EventMessage reaches this method; the switch keeps only
     * type 11. The pending strings are decimal NEW text: they go through toWei to be summed, and
     * the sum goes back through fromWei. Example: "0.75" and "1.5" show as "2.25 NEW".
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onAssetEvent(EventMessage<AssetInfo> event) {
        switch (event.type) {
            case 11:
                AssetInfo assetInfo = event.message;
                if (assetInfo != null) {
                    String node = assetInfo.stakingTokens.node;
                    String vote = assetInfo.stakingTokens.vote;
                    String nodePending = assetInfo.stakingTokens.nodePending;
                    String votePending = assetInfo.stakingTokens.votePending;

                    BigInteger bigPending = new BigInteger(AmountUtils.toWei(votePending)).add(new BigInteger(AmountUtils.toWei(nodePending)));

                    nodeLockedTextView.setText(String.format("%s %s", node, "NEW"));
                    voteLockedTextView.setText(String.format("%s %s", vote, "NEW"));
                    pendingLockedTextView.setText(String.format("%s %s", AmountUtils.fromWei(bigPending), "NEW"));
                }
                break;
        }
    }

    @OnClick({R.id.pendingLockedLayout, R.id.voteLockedLayout, R.id.nodeLockedLayout})
    public void onViewClicked(View view) {
        // The three strings match the ones LockedDetailActivity checks for its title, amounts and
        // buttons.
        switch (view.getId()) {
            case R.id.pendingLockedLayout:
                navigateToDetail("PENDING");
                break;
            case R.id.voteLockedLayout:
                navigateToDetail("VOTE");
                break;
            case R.id.nodeLockedLayout:
                navigateToDetail("NODE");
                break;
        }
    }



    /**
     * The extra key must match the one LockedDetailActivity.readIntentExtras reads.
     */
    private void navigateToDetail(String lockedType) {
        Intent intent = new Intent(context, LockedDetailActivity.class);
        intent.putExtra("EXTRA_LOCKED_TYPE", lockedType);
        startActivity(intent);
    }
}
