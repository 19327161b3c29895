/*
 * Shows one NF reward entry: its amount, sender, transaction id and time, plus the user's NewID.
 * The entry arrives as a type 7 EventMessage through a sticky EventBus subscription held only
 * between onStart and onStop. The profile comes from CommunityNodeViewModel after initViewModel
 * asks for it. The more-detail button appears only when the entry has a transaction id, and it
 * opens that transaction.
 */
package org.ixribex.newpay.android.views.incentive;

import android.arch.lifecycle.ViewModelProviders;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import dagger.android.AndroidInjection;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.ixribex.newpay.android.R;
import org.ixribex.newpay.android.data.entity.common.EventMessage;
import org.ixribex.newpay.android.data.entity.response.ProfileInfo;
import org.ixribex.newpay.android.data.entity.response.RewardNewForceHistory;
import org.ixribex.newpay.android.utils.DateUtils;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModel;
import org.ixribex.newpay.android.viewmodels.communitynode.CommunityNodeViewModelFactory;
import org.ixribex.newpay.android.views.base.BaseImplActivity;

public class NewForceDetailActivity extends BaseImplActivity<CommunityNodeViewModel> {

    @BindView(R.id.newIdTextView)
    TextView newIdTextView;
    @BindView(R.id.amountTextView)
    TextView amountTextView;
    @BindView(R.id.fromTextView)
    TextView fromTextView;
    @BindView(R.id.txidTextView)
    TextView txidTextView;
    @BindView(R.id.timeTextView)
    TextView timeTextView;
    @BindView(R.id.more_detail)
    Button moreDetail;
    @Inject
    CommunityNodeViewModelFactory viewModelFactory;

    /**
     * Set only by the type 7 event; onViewClicked reads its txid.
     */
    private RewardNewForceHistory.RewardNewForce rewardNewForce;

    @Override
    protected void injectDependencies() {
        AndroidInjection.inject(this);
    }

    @Override
    protected int getTitleRes() {
        return R.string.title_newforce_detail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newforce_detail;
    }

    @Override
    protected void initViewModel() {

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(CommunityNodeViewModel.class);
        // Whenever the model publishes the wallet's address, loadTxDetail at once asks the model
        // to fetch that address's profile.
        viewModel.getWalletAddress().observe(this, this::loadTxDetail);
        viewModel.getProfileInfo().observe(this, this::showNewId);

        // Called after the observers are attached, so the fetched profile reaches showNewId.
        viewModel.loadWalletAddress();

    }

    private void showNewId(ProfileInfo profileInfo) {
        newIdTextView.setText(profileInfo.newid);
    }

    private void loadTxDetail(String txid) {
        viewModel.fetchProfile(txid);
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onNewForceInfoEvent(EventMessage<RewardNewForceHistory.RewardNewForce> event) {
        // Events of any other type are ignored.
        if (event.type == 7) {
            rewardNewForce = event.message;

            // rewardNf is shown as given, with the NF unit added; no amount formatting is done
            // here.
            amountTextView.setText(String.format("%s %s", rewardNewForce.rewardNf, getString(R.string.text_nf)));
            fromTextView.setText(rewardNewForce.from);
            txidTextView.setText(rewardNewForce.txid);
            timeTextView.setText(DateUtils.formatDate(rewardNewForce.createdAt));

            // TextUtils.isEmpty treats null and "" alike; GONE removes the button from the layout,
            // so only entries with an id can be opened.
            moreDetail.setVisibility(TextUtils.isEmpty(rewardNewForce.txid)?View.GONE:View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // With sticky = true, registering delivers at once a matching event that was posted with
        // postSticky before this point.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @OnClick(R.id.more_detail)
    public void onViewClicked() {

        viewModel.openTransactionInExplorer(context, rewardNewForce.txid);
    }
}
